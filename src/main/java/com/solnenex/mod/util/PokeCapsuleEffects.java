/*
 * Marks a capture or a release at a world position by sending particle bursts and one sound from
 * the server; the two static methods keep no state and can be called in any order.
 */
package com.solnenex.mod.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public final class PokeCapsuleEffects {
	private PokeCapsuleEffects() {
	}

	public static void playCaptureEffects(ServerLevel level, Vec3 position) {
		// Particles centre 0.45 blocks above the given point, with 14 spread by up to the given
		// offsets on each axis.
		level.sendParticles(ParticleTypes.ENCHANT, position.x, position.y + 0.45D, position.z, 14, 0.22D, 0.30D, 0.22D, 0.01D);
		level.sendParticles(ParticleTypes.END_ROD, position.x, position.y + 0.45D, position.z, 6, 0.18D, 0.24D, 0.18D, 0.003D);
		// A null player sends the sound to every nearby listener.
		level.playSound(null, position.x, position.y, position.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.28F, 1.65F);
	}

	public static void playReleaseEffects(ServerLevel level, Vec3 position) {
		// Release particles sit higher, at 0.65 blocks.
		level.sendParticles(ParticleTypes.ENCHANT, position.x, position.y + 0.65D, position.z, 10, 0.20D, 0.28D, 0.20D, 0.01D);
		level.sendParticles(ParticleTypes.HAPPY_VILLAGER, position.x, position.y + 0.65D, position.z, 4, 0.16D, 0.18D, 0.16D, 0.01D);
		level.playSound(null, position.x, position.y, position.z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.45F, 1.35F);
	}
}
