package net.minecraft.server.level;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: its particles and sounds are printed. */
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /**
     * Only prints and ignores spread and speed, where Minecraft sends the particles to nearby
     * players.
     */
    public void sendParticles(String particle, double x, double y, double z, int count,
                              double xSpread, double ySpread, double zSpread, double speed) {
        System.out.printf("[particles] %d %s at %.2f %.2f %.2f%n", count, particle, x, y, z);
    }

    public void playSound(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[sound] %s at %.2f %.2f %.2f%n", sound, x, y, z);
    }
}
