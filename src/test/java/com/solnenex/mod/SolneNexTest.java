/*
 * Drives the capsule mod through its events. A mod bus is built and RegisterEvent posted once for
 * all tests, while each test gets a fresh level, player and party from instance fields and starts
 * with one empty capsule in hand. Captures are made by posting a right-click EntityInteract on
 * NeoForge's global bus, and releases by calling the filled item's use at a chosen game time.
 * Results are read from the event's cancel state and result, the held stack, the party, the
 * player's recorded messages and drops, and the capsule's custom data.
 */
package com.solnenex.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.solnenex.mod.registry.InkCapsuleItems;
import com.solnenex.mod.util.InkCapsuleData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod loaded once, as the host loads it; each test plays a new player. */
class SolneNexTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * Kept static so the tab test can post its event on the same bus the mod was built with.
     */
    private static IEventBus modBus;
    /**
     * Both items are read once, after RegisterEvent, because reading them earlier throws.
     */
    private static Item emptyCapsule;
    private static Item filledCapsule;

    /**
     * JUnit makes a new instance for each test, so every test gets its own level and player, and
     * getParty hands a new player an empty party of its own.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, new Vec3(0, 64, 0));
    private final PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

    @BeforeAll
    static void loadMod() {
        modBus = BusBuilder.builder().build();
        new SolneNex(modBus, new ModContainer());
        // This proves the items are not registered when SolneNex is built; they wait for
        // RegisterEvent.
        assertThrows(IllegalStateException.class, () -> InkCapsuleItems.INK_CAPSULE.get());
        modBus.post(new RegisterEvent());
        emptyCapsule = InkCapsuleItems.INK_CAPSULE.get();
        filledCapsule = InkCapsuleItems.FILLED_INK_CAPSULE.get();
    }

    @BeforeEach
    void holdOneCapsule() {
        // Each test starts with exactly one empty capsule, which a capture turns into the filled
        // capsule in place.
        player.setItemInHand(HAND, new ItemStack(emptyCapsule));
    }

    /**
     * Being in this party is what makes the player own the Pokémon, which capture requires.
     */
    private Pokemon inParty(String species) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(species));
        party.add(pokemon);
        return pokemon;
    }

    /**
     * The entity is created in the clicker's own level, so a client-side clicker also gives a
     * client-side entity. The event is returned so its cancel state and result can be checked.
     */
    private PlayerInteractEvent.EntityInteract click(Player clicker, Pokemon pokemon, boolean battling) {
        PokemonEntity entity = new PokemonEntity(clicker.level(), new Vec3(1, 64, 1), pokemon, battling);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(clicker, HAND, entity));
    }

    /**
     * Returns the held stack after the click, which for a single capsule is the filled capsule
     * itself.
     */
    private ItemStack capture(Pokemon pokemon) {
        click(player, pokemon, false);
        return player.getItemInHand(HAND);
    }

    /**
     * Treats whatever is in the hand as a filled capsule and uses it at the level's current game
     * time.
     */
    private InteractionResult use() {
        return filledCapsule.use(level, player, HAND).result();
    }

    /**
     * Throws IndexOutOfBoundsException if no message has been shown yet.
     */
    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void toolsAndUtilitiesTabAloneGetsBothCapsules() {
        // Entries come back in the order the mod adds them: the empty capsule first, then the
        // filled one.
        List<ItemStack> tools = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)).getEntries();
        assertEquals(2, tools.size());
        assertTrue(tools.get(0).is(emptyCapsule));
        assertTrue(tools.get(1).is(filledCapsule));
        assertTrue(modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).getEntries().isEmpty());
    }

    @Test
    void captureStoresOwnPokemonInFilledCapsule() {
        Pokemon pikachu = inParty("pikachu");
        PlayerInteractEvent.EntityInteract event = click(player, pikachu, false);

        assertTrue(event.isCanceled());
        // Cancelling with SUCCESS marks the click as handled, so nothing else acts on it.
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        // Capture takes the Pokémon out of the party, so the capsule becomes its only record.
        assertFalse(party.iterator().hasNext());
        ItemStack held = player.getItemInHand(HAND);
        assertTrue(InkCapsuleData.hasStoredPokemon(held));
        // The hover name carries the stored species, so two filled capsules can be told apart.
        assertEquals("Ink Capsule (Pikachu)", held.getHoverName().getString());
        // Capture starts a 15-tick cooldown on the filled item, and release checks that wait.
        assertEquals(15, player.getCooldowns().get(filledCapsule));
        // The list must hold exactly one message, so a capture sends nothing else.
        assertEquals(List.of("Pikachu was stored in the ink capsule."), player.messages);
    }

    @Test
    void releaseAfterFifteenTicksRestoresPokemonAndEmptiesCapsule() {
        Pokemon eevee = inParty("eevee");
        // IVs, EVs and health all differ from defaults, so the release must restore stored values
        // rather than give fresh ones.
        eevee.getIvs().set(Stats.SPEED, 31);
        eevee.getEvs().set(Stats.ATTACK, 252);
        eevee.setCurrentHealth(40);
        capture(eevee);

        // Capture happened at game time 0. At 14 the use is one tick short and gives FAIL; at 15
        // it gives CONSUME.
        level.setGameTime(14);
        assertEquals(InteractionResult.FAIL, use());
        level.setGameTime(15);
        assertEquals(InteractionResult.CONSUME, use());

        // The party was empty after capture, so its first member is the released Eevee.
        Pokemon back = party.iterator().next();
        assertEquals(31, back.getIvs().getOrDefault(Stats.SPEED));
        assertEquals(252, back.getEvs().getOrDefault(Stats.ATTACK));
        assertEquals(40, back.getCurrentHealth());
        // The hand ends up holding an empty capsule, ready for another capture.
        assertTrue(player.getItemInHand(HAND).is(emptyCapsule));
        assertEquals("Eevee was released into your party.", lastMessage());
    }

    @Test
    void tooltipListsStoredPokemonWithCleanedText() {
        Pokemon psyduck = inParty("psyduck");
        psyduck.setLevel(20);
        // The ability key carries a {hidden} suffix, which the tooltip must drop, giving Swift
        // Swim.
        psyduck.setAbility(new Ability("cobblemon.ability.swift_swim{hidden}"));
        // Of these aspects, only the regional ones may show under Variant, as Alolan then Hisuian,
        // whatever order the set iterates in.
        psyduck.getAspects().addAll(List.of("hisuian", "shiny", "alolan", "base"));
        psyduck.getIvs().set(Stats.HP, 31);
        psyduck.getEvs().set(Stats.SPEED, 4);
        List<Component> tooltip = new ArrayList<>();
        filledCapsule.appendHoverText(capture(psyduck), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);

        // The IV and EV lines list all six stats in a fixed order, unset ones as 0, separated by
        // two spaces.
        assertEquals(List.of(
                "Psyduck",
                "Species: Psyduck",
                "Level: 20",
                "Gender: Genderless",
                "Nature: Hardy",
                "Ability: Swift Swim",
                "Shiny: No",
                "Variant: Alolan, Hisuian",
                "IVs: HP 31  Atk 0  Def 0  SpA 0  SpD 0  Spe 0",
                "EVs: HP 0  Atk 0  Def 0  SpA 0  SpD 0  Spe 4"
        ), tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void glintOnlyWhileCapsuleHoldsPokemon() {
        // A bare filled-capsule item with no stored data gets no glint, so the glint follows the
        // stored data, not the item type.
        assertTrue(filledCapsule.isFoil(capture(inParty("pikachu"))));
        assertFalse(filledCapsule.isFoil(new ItemStack(filledCapsule)));
    }

    @Test
    void captureRefusesOthersWildAndBattlingAndIgnoresClientAndOtherItems() {
        ServerPlayer other = new ServerPlayer(level, new Vec3(5, 64, 5));
        Pokemon theirs = new Pokemon();
        Cobblemon.INSTANCE.getStorage().getParty(other).add(theirs);
        Pokemon mine = inParty("pikachu");
        // There are three refusals: another player's Pokémon, a Pokémon in no party, and the
        // player's own Pokémon in battle. Each is cancelled with FAIL, so the click goes no
        // further.
        for (var event : List.of(click(player, theirs, false), click(player, new Pokemon(), false), click(player, mine, true))) {
            assertEquals(InteractionResult.FAIL, event.getCancellationResult());
            assertTrue(event.isCanceled());
        }
        String notOwner = "You can only store your own Pokémon.";
        // A Pokémon in no party gets the same not-owner message as another player's.
        assertEquals(List.of(notOwner, notOwner, "That Pokémon is in a battle."), player.messages);
        // The refused Pokémon stay where they were, and the capsule stays empty.
        assertTrue(theirs.belongsTo(other));
        assertTrue(player.getItemInHand(HAND).is(emptyCapsule));

        // A level built with true stands for the client side, unlike ServerLevel's false; the
        // handler must leave that click uncancelled.
        Player client = new Player(new Level(true), new Vec3(0, 64, 0));
        client.setItemInHand(HAND, new ItemStack(emptyCapsule));
        assertFalse(click(client, mine, false).isCanceled());
        // Holding a filled capsule instead of an empty one also leaves the click alone, and the
        // Pokémon stays in the party.
        player.setItemInHand(HAND, new ItemStack(filledCapsule));
        assertFalse(click(player, mine, false).isCanceled());
        assertTrue(mine.belongsTo(player));
    }

    @Test
    void captureFromStackGivesFilledCapsuleToInventoryOrDropsIt() {
        // From a stack of 3, the capture uses one: the hand keeps 2 empties and the filled capsule
        // goes to the first inventory slot.
        player.setItemInHand(HAND, new ItemStack(emptyCapsule, 3));
        click(player, inParty("pikachu"), false);
        assertEquals(2, player.getItemInHand(HAND).getCount());
        assertTrue(InkCapsuleData.hasStoredPokemon(player.getInventory().get(0)));

        // Adding until add returns false fills the inventory, so the next filled capsule has
        // nowhere to go.
        while (player.getInventory().add(new ItemStack(emptyCapsule))) {
        }
        click(player, inParty("eevee"), false);
        // With 2 − 1 = 1 left in hand, the Eevee capsule ends up in the player's dropped list
        // instead.
        assertEquals(1, player.getItemInHand(HAND).getCount());
        assertEquals("Ink Capsule (Eevee)", player.dropped.get(0).getHoverName().getString());
    }

    @Test
    void releaseRefusesEmptyUnreadableOrFullParty() {
        // A filled-capsule item with no stored data gives PASS, not FAIL.
        player.setItemInHand(HAND, new ItemStack(filledCapsule));
        assertEquals(InteractionResult.PASS, use());

        // The stored-Pokémon tag is present but has no species, so hasStoredPokemon is true yet
        // loading fails. No capture has run, so no cooldown is involved and the FAIL comes from
        // the unreadable data.
        CompoundTag noSpecies = new CompoundTag();
        noSpecies.put(InkCapsuleData.STORED_POKEMON_KEY, new CompoundTag());
        ItemStack unreadable = new ItemStack(filledCapsule);
        unreadable.set(DataComponents.CUSTOM_DATA, CustomData.of(noSpecies));
        player.setItemInHand(HAND, unreadable);
        assertEquals(InteractionResult.FAIL, use());
        assertEquals("This capsule's Pokémon could not be read.", lastMessage());
        // The refused capsule is left as the very same stack, with its data kept.
        assertSame(unreadable, player.getItemInHand(HAND));
        assertTrue(InkCapsuleData.hasStoredPokemon(unreadable));

        player.setItemInHand(HAND, new ItemStack(emptyCapsule));
        ItemStack capsule = capture(inParty("pikachu"));
        // Pikachu's capture empties the party, then six Magikarp fill all six slots, so the
        // release has no room.
        for (int i = 0; i < 6; i++) {
            inParty("magikarp");
        }
        // The 15-tick wait is over, so this FAIL comes from the full party, not the cooldown.
        level.setGameTime(15);
        assertEquals(InteractionResult.FAIL, use());
        assertEquals("Your party is full.", lastMessage());
        assertSame(capsule, player.getItemInHand(HAND));
        assertTrue(InkCapsuleData.hasStoredPokemon(capsule));
    }

    @Test
    void releaseTakesBackupStatsOverStoredRecord() {
        // Each field gets a distinct value, so the test can see which source release reads.
        Pokemon eevee = inParty("eevee");
        eevee.getIvs().set(Stats.HP, 10);
        eevee.getEvs().set(Stats.HP, 20);
        eevee.setCurrentHealth(30);
        ItemStack capsule = capture(eevee);

        // copyTag gives a copy that is edited and written back. getCompound returns the nested tag
        // itself when its key exists, so putInt edits root; if the key were missing, the edit
        // would go to a detached tag.
        CompoundTag root = capsule.get(DataComponents.CUSTOM_DATA).copyTag();
        root.getCompound(InkCapsuleData.IVS_KEY).putInt("hp", 25);
        root.remove(InkCapsuleData.EVS_KEY);
        root.putInt(InkCapsuleData.CURRENT_HEALTH_KEY, 12);
        capsule.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        level.setGameTime(15);
        use();

        Pokemon back = party.iterator().next();
        // The IV is 25, not the stored record's 10, so the backup wins.
        assertEquals(25, back.getIvs().getOrDefault(Stats.HP));
        // The EV is 0, not 20: with the EVs backup removed, the missing backup is read as 0
        // instead of falling back to the record.
        assertEquals(0, back.getEvs().getOrDefault(Stats.HP));
        // Health likewise comes from the backup: 12, not 30.
        assertEquals(12, back.getCurrentHealth());
    }
}
