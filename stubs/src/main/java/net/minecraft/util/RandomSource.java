// Stand-in for Minecraft's RandomSource: java.util.Random under Minecraft's name.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
