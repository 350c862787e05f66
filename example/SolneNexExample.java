/*
 * Loads the mod through its registry and creative-tab events, then takes one player through
 * capture and release for every species:level argument. Each Pokémon is added to the party and
 * captured by posting a right-click event while capsules are held. Each filled capsule's name,
 * glint and tooltip are then printed. After game time moves 15 ticks forward, each kept capsule is
 * used from the hand to release its Pokémon, and the party is printed after each use.
 */
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.solnenex.mod.SolneNex;
import com.solnenex.mod.registry.InkCapsuleItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part: loads the mod, then a player stores each Pokémon named on the command line
 * (species:level) in an ink capsule and releases it.
 */
public final class SolneNexExample {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    public static void main(String[] args) {
        // SolneNex is given this bus, and the events posted on it afterwards reach the listeners
        // the mod attached to it, so the bus must be built first.
        IEventBus modBus = BusBuilder.builder().build();
        new SolneNex(modBus, new ModContainer());
        // Item holders are filled only when RegisterEvent is posted; calling INK_CAPSULE.get()
        // before this throws IllegalStateException, as the test checks.
        modBus.post(new RegisterEvent());
        // The tools tab is expected to list the empty and the filled capsule and the combat tab
        // nothing; both are printed to show this.
        for (String tab : List.of(CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.COMBAT)) {
            System.out.println("Creative tab " + tab + " gets " + modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, new Vec3(0, 64, 0));
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // One stack holds one empty capsule per argument, since each capture uses up one.
        player.setItemInHand(HAND, new ItemStack(InkCapsuleItems.INK_CAPSULE.get(), args.length));
        List<Pokemon> named = new ArrayList<>();
        // Each argument is species:level, e.g. pikachu:12. Without a colon, split gives one part
        // and [1] throws ArrayIndexOutOfBoundsException; a non-numeric level throws
        // NumberFormatException.
        for (String arg : args) {
            Pokemon pokemon = new Pokemon();
            pokemon.setSpecies(new Species(arg.split(":")[0]));
            pokemon.setLevel(Integer.parseInt(arg.split(":")[1]));
            // Capture only accepts Pokémon the player owns, and ownership comes from being in this
            // party, so the add must come before the click.
            party.add(pokemon);
            named.add(pokemon);
        }
        Item filled = InkCapsuleItems.FILLED_INK_CAPSULE.get();
        List<ItemStack> capsules = new ArrayList<>();
        for (Pokemon pokemon : named) {
            // The false flag means not in battle; a battling Pokémon would be refused.
            PokemonEntity entity = new PokemonEntity(level, new Vec3(2, 64, 1), pokemon, false);
            // post returns the event, whose cancellation result is SUCCESS for a capture and FAIL
            // for a refusal.
            System.out.println("Right-click on " + pokemon.getDisplayName(true).getString() + ": "
                    + NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, HAND, entity)).getCancellationResult());
            ItemStack held = player.getItemInHand(HAND);
            // A lone capsule in hand becomes the filled one in place. From a larger stack, the
            // hand keeps the remaining empties and the filled one goes to the inventory, so it is
            // taken from the inventory's last entry.
            ItemStack capsule = held.is(filled) ? held : player.getInventory().get(player.getInventory().size() - 1);
            capsules.add(capsule);
            // isFoil is true only while the capsule holds a Pokémon.
            System.out.println(capsule.getHoverName().getString() + ", glint " + filled.isFoil(capsule));
            List<Component> tooltip = new ArrayList<>();
            filled.appendHoverText(capsule, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
            tooltip.forEach(line -> System.out.println("  " + line.getString()));
            System.out.println("Holds " + held + ", carries " + player.getInventory());
        }

        // Game time is still 0, inside the 15-tick cooldown that capture set, so this prints a
        // refused release.
        System.out.println("Used at once: " + filled.use(level, player, HAND).result());
        level.setGameTime(level.getGameTime() + 15);
        // The capsules list still holds every filled stack, so clearing the inventory loses none
        // of them; each is then put in the hand alone for its own use.
        player.getInventory().clear();
        for (ItemStack capsule : capsules) {
            player.setItemInHand(HAND, capsule);
            // A successful release turns the held stack back into an empty capsule, which the
            // printed hand shows.
            System.out.println("Used 15 ticks later: " + filled.use(level, player, HAND).result() + "; holds " + player.getItemInHand(HAND));
            List<String> members = new ArrayList<>();
            // Released Pokémon are appended, so the party lists them in capture order.
            party.forEach(pokemon -> members.add(pokemon.getDisplayName(true).getString() + " Lv. " + pokemon.getLevel()));
            System.out.println("Party: " + members);
        }
    }
}
