/*
 * Turns a right-click on one of the player's own Pokemon into a capture when the player holds an
 * empty ink capsule. onEntityInteract narrows the event to a server player, a PokemonEntity target
 * and an empty capsule in the interacting hand. It then calls tryCapture and cancels the event
 * with its result. tryCapture checks ownership and battle state and takes the Pokemon out of the
 * Cobblemon party. It then writes the Pokemon into a filled capsule through InkCapsuleData, plays
 * effects and swaps the held item.
 */
package com.solnenex.mod.event;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solnenex.mod.registry.InkCapsuleItems;
import com.solnenex.mod.util.InkCapsuleData;
import com.solnenex.mod.util.PokeCapsuleEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class InkCapsuleInteractionHandler {

    /**
     * Each early return leaves the event untouched, so other handlers and normal entity
     * interaction still run. Only an empty capsule in the event's own hand leads to cancellation.
     */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }

        if (!(event.getTarget() instanceof PokemonEntity pokemonEntity)) {
            return;
        }

        InteractionHand hand = event.getHand();
        ItemStack heldStack = serverPlayer.getItemInHand(hand);
        if (!heldStack.is(InkCapsuleItems.INK_CAPSULE.get())) {
            return;
        }

        // The result is set before cancelling so the cancelled interaction reports FAIL or
        // SUCCESS. A FAIL also cancels, so a refused capture never falls through to other
        // interactions.
        event.setCancellationResult(tryCapture(serverPlayer, hand, heldStack, pokemonEntity));
        event.setCanceled(true);
    }

    /**
     * Each refusal shows its message on the action bar (the true flag) and returns FAIL without
     * touching the party or the held stack.
     */
    private InteractionResult tryCapture(ServerPlayer serverPlayer, InteractionHand hand, ItemStack heldStack, PokemonEntity pokemonEntity) {
        Pokemon pokemon = pokemonEntity.getPokemon();
        if (pokemon == null) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.capture_missing"), true);
            return InteractionResult.FAIL;
        }

        if (!pokemon.belongsTo(serverPlayer)) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.capture_not_owner"), true);
            return InteractionResult.FAIL;
        }

        if (pokemonEntity.isBattling()) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.capture_battling"), true);
            return InteractionResult.FAIL;
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(serverPlayer);
        Vec3 effectPosition = pokemonEntity.position();

        // Removal comes before the capsule is built, so the party copy is gone once the capsule
        // exists. A false return means the party did not hold this Pokemon, which is reported as
        // missing.
        if (!party.remove(pokemon)) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.capture_missing"), true);
            return InteractionResult.FAIL;
        }

        // The current game time becomes the capture tick that FilledInkCapsuleItem.use compares
        // against RELEASE_DELAY_TICKS.
        ItemStack filledCapsule = InkCapsuleData.createFilledCapsule(
                pokemon,
                serverPlayer.registryAccess(),
                serverPlayer.level().getGameTime()
        );

        PokeCapsuleEffects.playCaptureEffects(serverPlayer.serverLevel(), effectPosition);
        InkCapsuleData.consumeOneEmptyGiveFilled(serverPlayer, hand, heldStack, filledCapsule);

        // The cooldown on filled capsules matches the release delay checked in
        // FilledInkCapsuleItem.use.
        serverPlayer.getCooldowns().addCooldown(InkCapsuleItems.FILLED_INK_CAPSULE.get(), InkCapsuleData.RELEASE_DELAY_TICKS);
        serverPlayer.displayClientMessage(
                Component.translatable("message.solnenex.capture_success", pokemon.getDisplayName(true)),
                true
        );
        return InteractionResult.SUCCESS;
    }
}
