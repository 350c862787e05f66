/*
 * Releases the Pokemon held in a filled capsule back into the user's party. use does the real work
 * only on the server. It checks that the stack carries Pokemon data and that the release delay
 * since capture has passed. It then rebuilds the Pokemon through InkCapsuleData.readPokemon, adds
 * it to the Cobblemon party, and only after that swaps the held stack for an empty capsule. The
 * stored data also switches on the enchantment glint and fills the tooltip.
 */
package com.solnenex.mod.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solnenex.mod.registry.InkCapsuleItems;
import com.solnenex.mod.util.InkCapsuleData;
import com.solnenex.mod.util.PokeCapsuleEffects;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class FilledInkCapsuleItem extends Item {

    public FilledInkCapsuleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // A filled capsule with no stored Pokemon, such as one taken from the creative tab, just
        // passes.
        if (!InkCapsuleData.hasStoredPokemon(stack)) {
            return InteractionResultHolder.pass(stack);
        }

        // The client reports success so the hand swings, and leaves every check and party change
        // to the server.
        if (level.isClientSide()) {
            return InteractionResultHolder.sidedSuccess(stack, true);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }

        // A missing capture tick means no release delay applies
        long captureTick = InkCapsuleData.getCaptureTick(stack);
        // Example: a Pokemon captured at game time 1000 and used at 1010 gives 10 < 15, so the use
        // fails with no message. From 1015 on, the release goes through.
        if (captureTick != Long.MIN_VALUE && level.getGameTime() - captureTick < InkCapsuleData.RELEASE_DELAY_TICKS) {
            return InteractionResultHolder.fail(stack);
        }

        Pokemon restored = InkCapsuleData.readPokemon(stack, serverPlayer.registryAccess());
        if (restored == null) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.release_missing"), true);
            return InteractionResultHolder.fail(stack);
        }

        // On any failure the filled stack stays in the hand, so the stored Pokemon is kept for
        // another try.
        if (!Cobblemon.INSTANCE.getStorage().getParty(serverPlayer).add(restored)) {
            serverPlayer.displayClientMessage(Component.translatable("message.solnenex.release_failed"), true);
            return InteractionResultHolder.fail(stack);
        }

        ItemStack emptyCapsule = new ItemStack(InkCapsuleItems.INK_CAPSULE.get());
        // The whole held stack is replaced, which matches filled capsules stacking to 1.
        player.setItemInHand(usedHand, emptyCapsule);

        PokeCapsuleEffects.playReleaseEffects(serverPlayer.serverLevel(), player.position());

        serverPlayer.displayClientMessage(
                Component.translatable("message.solnenex.release_success", restored.getDisplayName(true)),
                true
        );
        return InteractionResultHolder.sidedSuccess(emptyCapsule, false);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return InkCapsuleData.hasStoredPokemon(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        InkCapsuleData.appendTooltip(stack, tooltip);
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
