package net.neoforged.fml;

/** Stand-in for NeoForge's ModContainer. */
public class ModContainer {
}
