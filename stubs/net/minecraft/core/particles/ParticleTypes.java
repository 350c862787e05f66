package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: each particle is named by its id. */
public final class ParticleTypes {
    public static final String ENCHANT = "enchant";
    public static final String END_ROD = "end_rod";
    public static final String HAPPY_VILLAGER = "happy_villager";

    private ParticleTypes() {
    }
}
