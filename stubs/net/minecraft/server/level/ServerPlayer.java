package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's ServerPlayer: the messages it is shown and the stacks it drops are printed and kept. */
public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(level, position);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /**
     * Only records and prints the stack, where Minecraft spawns it as an item entity in the world;
     * includeThrowerName is ignored.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
        System.out.println("[drop] " + stack);
    }
}
