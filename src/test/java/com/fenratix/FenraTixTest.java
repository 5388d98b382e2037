/*
 * Runs the plug-in end to end on a stub Server built over a temporary folder: each test starts it,
 * waits for the load message, feeds console lines such as join, as, click, kill, tick, papi, tab
 * and money, then checks the printed records, the storage or FenraTixAPI. Storage writes and
 * payments finish off the server thread, so their results are polled through await rather than
 * read at once. A new server is made per test and stopped afterwards, and a restart on the same
 * folder keeps what the plug-in stored there.
 */
package com.fenratix;

import com.fenratix.api.FenraTixAPI;
import com.fenratix.api.event.BountyClaimEvent;
import com.fenratix.storage.Storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class FenraTixTest {

    /**
     * A fresh folder per test; a config.yml written here before start is the one the plug-in
     * loads.
     */
    @TempDir
    Path folder;
    private Server server;
    /**
     * Read and written directly, bypassing the API, to check what was persisted.
     */
    private Storage storage;

    /**
     * Commands wait for the "Successfully loaded" record so they never reach a plug-in that is
     * still loading; the true argument gives the server an economy, as the first test contrasts
     * with false.
     */
    private void start(String... lines) throws Exception {
        server = new Server(folder.toFile(), true);
        storage = FenraTix.getInstance().getStorage();
        await(() -> printed("Successfully loaded"));
        run(lines);
    }

    private void run(String... lines) {
        for (String line : lines) server.console(line);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private long count(String text) {
        // Holds the list's lock for the whole stream, since records may be added from other
        // threads while it is iterated.
        synchronized (server.records) {
            return server.records.stream().filter(record -> record.contains(text)).count();
        }
    }

    private boolean printed(String text) {
        return count(text) > 0;
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been printed yet.
     */
    private String last() {
        return server.records.get(server.records.size() - 1);
    }

    // Storage and payments run off the server thread
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 tries of 50 ms, so about 5 seconds, leaving early once the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        // Checked once more after the loop so a late success still passes; on failure every record
        // is shown.
        if (!done.getAsBoolean()) fail("Timed out; printed: " + server.records);
    }

    private UUID uuid(String name) {
        // Works only for a joined player, since an unknown name gives a null player here.
        return Bukkit.getPlayerExact(name).getUniqueId();
    }

    private double bounty(String name) {
        // Reads the plug-in's cached value, which a direct storage write does not change until the
        // player rejoins.
        return FenraTixAPI.getBounty(uuid(name));
    }

    private void setBounty(String name, double amount) throws InterruptedException {
        // Exact double comparison is fine because the polled value is the same one that was set.
        FenraTixAPI.setBounty(uuid(name), amount);
        await(() -> bounty(name) == amount);
    }

    @Test
    void startsWithAnEconomyAndEndsDisabledWithout() throws Exception {
        // The console is not a player, so the command is refused.
        start("bounty");
        assertEquals("[console] [FenraTix] Only players can use this command.", last());
        server.stop();
        // Same folder without an economy: the plug-in disables itself, so its command becomes
        // unknown.
        server = new Server(folder.toFile(), false);
        run("bounty");
        assertTrue(printed("No economy provider found! Disabling..."));
        assertFalse(printed("CRITICAL"));
        assertEquals("Error: unknown command bounty", last());
    }

    @Test
    void aBountyTakesTheMoneyUnlessBelowTheMinimumOrUnaffordable() throws Exception {
        // Alice has 300: 50 is below the minimum, 600 is unaffordable and abc is not a number.
        start("join alice", "join bob", "money alice 300", "as alice bounty set bob 50", "as alice bounty set bob 600", "as alice bounty set bob abc");
        assertTrue(printed("abc is not a valid amount."));
        // The first two 150s take all 300, so the third is refused, making three refusals with the
        // 50 and 600.
        run("as alice bounty set bob 150", "as alice bounty set bob 150", "as alice bounty set bob 150");
        assertEquals(3, count("Bounty not placed: the amount is below the minimum, or you cannot afford it."));
        await(() -> count("[alice] [FenraTix] You placed a bounty of $150.0 on bob.") == 2);
        run("money alice");
        assertEquals("alice has $0.0", last());
        // Two accepted bounties on bob add up to 150 + 150 = 300 in storage.
        assertEquals(300.0, storage.getBounty(uuid("bob")).join());
    }

    @Test
    void theMenuListsBountiesAndTracksAHead() throws Exception {
        start("join alice", "join bob");
        setBounty("bob", 150);
        // Slot 11 opens the list, whose first head sits at slot 9; slot 15 is the top-hunters
        // button.
        run("as alice bounty", "click alice 11");
        assertTrue(printed("9: PLAYER_HEAD bob | Reward: $150.0"));
        run("click alice 9");
        assertTrue(printed("[alice] Tracking bob..."));
        run("as alice bounty", "click alice 15");
        assertTrue(printed("[alice] Top hunters coming soon..."));
        assertEquals(3, count("(click cancelled)"));
    }

    @Test
    void aKillByAnotherPlayerClaimsABounty() throws Exception {
        start("join alice", "join bob", "join carol");
        List<BountyClaimEvent> claims = new ArrayList<>();
        server.registerEvents(new Listener() {
            @EventHandler
            public void onClaim(BountyClaimEvent event) {
                claims.add(event);
            }
        }, FenraTix.getInstance());
        setBounty("bob", 150);
        // The first name is the killer: alice killing carol, who has no bounty, and bob killing
        // himself must not claim.
        run("kill alice carol", "kill bob bob");
        assertTrue(claims.isEmpty());
        run("kill alice bob");
        assertEquals("[broadcast] [FenraTix] alice claimed the bounty of $150.0 on bob!", last());
        assertEquals(150.0, claims.get(0).getAmount());
        await(() -> storage.getReputation(uuid("alice")).join() == 1);
        // The claim resets bob's stored bounty, and the 150 is paid to alice.
        assertEquals(0.0, storage.getBounty(uuid("bob")).join());
        run("money alice");
        assertEquals("alice has $150.0", last());
    }

    @Test
    void joiningWithAStoredBountyReloadsTheCache() throws Exception {
        start("join alice");
        storage.setBounty(uuid("alice"), 300).join();
        assertEquals(0.0, bounty("alice"));
        run("join alice");
        await(() -> bounty("alice") == 300);
    }

    @Test
    void theWantedBarShowsWithinRangeUntilTheBountyIsGone() throws Exception {
        // The bar must still appear when the style key is absent from the config.
        Files.writeString(folder.resolve("config.yml"), new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace("style: PROGRESS", ""));
        // Bob is 10 blocks from alice and 490 from carol, so only alice is within range.
        start("join alice 0 64 0", "join bob 10 64 0", "join carol 500 64 0");
        setBounty("bob", 150);
        run("tick 20");
        assertTrue(printed("[alice] boss bar shown: WANTED bob - $150.0"));
        assertFalse(printed("[carol] boss bar"));
        // The stub world counts spawnParticle calls per type, not particles.
        assertEquals("particles spawned: {DUST=4, FLAME=4, PORTAL=1}", last());
        setBounty("bob", 0);
        run("tick 20");
        assertTrue(printed("[alice] boss bar hidden"));
    }

    @Test
    void escalationMultipliesUpToTheCapAndNotWhenDisabled() throws Exception {
        Path file = folder.resolve("config.yml");
        // A one-minute interval is 1200 ticks at 20 ticks a second.
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace("interval-minutes: 30", "interval-minutes: 1");
        Files.writeString(file, config);
        start("join bob", "join carol");
        setBounty("bob", 150);
        setBounty("carol", 9500);
        run("tick 1200");
        // Bob grows 150 to 165, so by 1.1 with a rounding tolerance; carol's 9500 × 1.1 = 10450 is
        // capped at 10000.
        await(() -> Math.abs(bounty("bob") - 165) < 1e-9 && bounty("carol") == 10000);

        // The replace depends on the exact YAML indentation; with no match escalation stays on and
        // the final assertion fails.
        Files.writeString(file, config.replace("escalation:\n    enabled: true", "escalation:\n    enabled: false"));
        FenraTix.getInstance().getConfigManager().reloadConfigs();
        setBounty("bob", 150);
        run("tick 1200");
        assertEquals(150.0, bounty("bob"));
    }

    @Test
    void placeholdersGiveBountyReputationAndRank() throws Exception {
        start("join alice");
        setBounty("alice", 250);
        run("papi alice %fenratix_bounty% %fenratix_reputation% %fenratix_rank%");
        // Zero reputation ranks Rookie, while 15 ranks Veteran.
        assertEquals("250.0 0 Rookie", last());
        storage.addReputation(uuid("alice"), 15).join();
        run("papi alice %fenratix_rank%");
        assertEquals("Veteran", last());
    }

    @Test
    void tabCompletionOffersSetThenOnlinePlayers() throws Exception {
        start("join alice", "join bob", "tab alice bounty ");
        assertEquals("[tab] set", last());
        run("tab alice bounty set ");
        assertEquals("[tab] alice, bob", last());
    }

    @Test
    void aBountySetThroughTheApiSurvivesARestart() throws Exception {
        start("join bob");
        setBounty("bob", 400);
        server.stop();
        // A new start on the same folder must reload bob's bounty from storage.
        start("join bob");
        assertEquals(400.0, bounty("bob"));
    }
}
