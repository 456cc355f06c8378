// Stand-in for NeoForge's ServerStoppedEvent, written from the mod's calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
}
