package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterEvent: the registries take their entries. */
public class RegisterEvent extends Event {
}
