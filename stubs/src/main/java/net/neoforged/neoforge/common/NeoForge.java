// Stand-in for NeoForge's NeoForge class: the game bus, which refuses mod-bus events as NeoForge's does.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException(eventType.getName() + " is a mod-bus event; the game bus refuses it");
        }
    }).build();
}
