/*
 * Drives the Random_teleport plugin end to end through StandInServer: each test starts a server in
 * a fresh JUnit temporary folder, feeds it console lines, and checks both the text printed and the
 * data.yml the plugin saved. All output goes into one byte buffer, and printed() returns only what
 * appeared since its last call, so each run() result holds just the replies to those lines. who()
 * parses the player line the server prints to read the player's position, biome, walk speed and
 * invulnerability. Tests that stop and start within one method check that settings survive a
 * restart.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plugin as the server runs it: loaded through its plugin.yml, driven by console lines. */
class Random_teleportTest {
    /**
     * The refusal text expected from every guarded command when the sender lacks the node.
     */
    static final String RIGHTS = "You don't have the rights to execute this command!";

    /**
     * A new folder for each test, so one test's data.yml and server.properties never reach
     * another.
     */
    @TempDir
    Path folder;
    /**
     * Kept across stop and start within a test, so that seen stays a valid index into it.
     */
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    /**
     * The number of decoded characters that printed() has already returned.
     */
    int seen;

    /** Starts the server in the test's folder and returns what it printed. */
    String start() throws Exception {
        // UTF-8 with autoflush matches the decoding in printed(), so the § colour codes and
        // Russian replies come back intact.
        server = new StandInServer(folder.toFile(), new PrintStream(output, true, "UTF-8"));
        server.start();
        return printed();
    }

    String stop() throws Exception {
        server.stop();
        // Cleared so the @AfterEach hook does not stop the same server a second time.
        server = null;
        return printed();
    }

    /**
     * This also runs after a failed assertion, so the server's single executor thread is always
     * shut down.
     */
    @AfterEach
    void stopServer() throws Exception { if (server != null) { stop(); } }

    /** Runs console lines and returns what the server printed meanwhile. */
    String run(String... lines) throws Exception {
        // Each console call waits for the server thread to finish the line, so the buffer is
        // complete when the loop ends.
        for (String line : lines) { server.console(line); }
        return printed();
    }

    String printed() throws Exception {
        String all = output.toString("UTF-8");
        // The whole buffer is decoded before slicing, so a multi-byte character never splits. If
        // the first call sees 40 characters, it returns all 40 and sets seen to 40; the next call
        // starts at index 40.
        String news = all.substring(seen);
        seen = all.length();
        return news;
    }

    /** The player's world, x, y, z, biome, walk speed and invulnerability, as `who` prints them. */
    String[] who(String name) throws Exception {
        // A line such as "Steve: world 0.5 64.0 0.5 PLAINS walk speed 0.2 vulnerable" splits into
        // name, world, x, y, z, biome, "walk", "speed", speed and flag. Indices 6 and 7 are
        // skipped, so the result is [world, x, y, z, biome, speed, flag]. The trim removes the
        // line separator that println adds.
        String[] words = run("who " + name).trim().split(" ");
        return new String[] {words[1], words[2], words[3], words[4], words[5], words[8], words[9]};
    }

    /** The place that `who` printed lies within centre ± radius. */
    static void assertWithin(String[] at, int centreX, int centreZ, int radiusX, int radiusZ) {
        // Only x and z are checked, with inclusive bounds: for example, x 99.5 passes for centre 0
        // and radius 100, and x -100.5 fails.
        assertTrue(Math.abs(Double.parseDouble(at[1]) - centreX) <= radiusX && Math.abs(Double.parseDouble(at[3]) - centreZ) <= radiusZ, at[1] + " " + at[3]);
    }

    String data() throws Exception {
        // The folder comes from the name in plugin.yml, because the server sets plugins/<name> as
        // the data folder.
        return new String(Files.readAllBytes(folder.resolve("plugins/Random_teleport/data.yml")), StandardCharsets.UTF_8);
    }

    @Test
    void startWritesBiomeListsLogsOffsetAndStopLogs() throws Exception {
        assertTrue(start().contains("[Random_teleport] INFO: The offset has been set: 0 0"));
        // The five default excluded biomes are written in this order, and biome-list follows
        // directly after them.
        assertTrue(data().contains("biomes-black-list:\n- OCEAN\n- RIVER\n- DEEP_OCEAN\n- FROZEN_OCEAN\n- FROZEN_RIVER\nbiome-list:\n- "));
        assertTrue(stop().contains("[Random_teleport] INFO: stop"));
    }

    @Test
    void rtpSendsPlayerToSafeSpotFreezesHimForFiveSeconds() throws Exception {
        start();
        // join places Steve at 0.5 64 0.5 in the world named "world".
        assertTrue(run("join Steve", "Steve: /rtp").contains("to Steve: §ateleportation..."));
        String[] at = who("Steve");
        assertWithin(at, 0, 0, 10000, 10000);
        assertEquals("64.0", at[2]);
        assertFalse(Arrays.asList("OCEAN", "RIVER", "DEEP_OCEAN", "FROZEN_OCEAN", "FROZEN_RIVER").contains(at[4]));
        // A walk speed of 0.0 together with invulnerability is the freeze. After it ends, speed is
        // back to 0.2, which is the player's starting walk speed.
        assertEquals("0.0 invulnerable", at[5] + " " + at[6]);
        assertTrue(run("Steve: /rtp").contains("You cannot use this command for another "));
        assertTrue(run("/rtp").contains("to CONSOLE: §6Only players can use it"));
        // Scheduled tasks run in real time at 50 ms per tick, so waiting 5.5 s lets the
        // five-second unfreeze fire.
        Thread.sleep(5500);
        at = who("Steve");
        assertEquals("0.2 vulnerable", at[5] + " " + at[6]);
    }

    @Test
    void rtpNickSendsAnotherPlayerForOpAndConsole() throws Exception {
        start();
        assertTrue(run("join Steve", "join Bob", "op Steve", "Steve: /rtp Bob").contains("to Steve: §ateleportation..."));
        assertEquals("0.0", who("Bob")[5]);
        // Steve's x is still his join value of 0.5, which shows that only Bob was moved.
        assertEquals("0.5", who("Steve")[1]);
        assertTrue(run("/rtp Steve").contains("to CONSOLE: §ateleportation..."));
        assertEquals("0.0", who("Steve")[5]);
    }

    @Test
    void rtpCentreSetsTheCentreTheNextRtpLandsAround() throws Exception {
        start();
        // A radius of 10 keeps the box that assertWithin checks small enough to prove the centre
        // was used.
        run("join Steve", "op Steve", "/set radius 10 10");
        assertTrue(run("/rtp centre 5024 -2976").contains("the variables are set to: by X: 5024 by Z: -2976"));
        assertTrue(data().contains("X: 5024\nZ: -2976"));
        run("Steve: /rtp");
        String[] at = who("Steve");
        assertWithin(at, 5024, -2976, 10, 10);
        // "~" takes the player's current x truncated to an int; for example, 5030.7 gives 5030,
        // while z is taken as typed.
        assertTrue(run("Steve: /rtp centre ~ 7").contains("by X: " + (int) Double.parseDouble(at[1]) + " by Z: 7"));
        // These three lines cover the error cases: a missing z, a non-number, and "~" sent from
        // the console, which has no position.
        assertTrue(run("/rtp centre 5").contains("usage: /rtp centre <x> <z>"));
        assertTrue(run("/rtp centre 5 north").contains("incorrect number format"));
        assertTrue(run("/rtp centre ~ 5").contains("'~' can only be used by players"));
    }

    @Test
    void excludeAndIncludeBiomeMoveItBetweenTheSavedLists() throws Exception {
        start();
        assertTrue(run("/rtp excludeBiome plains").contains("Biomes PLAINS has been added to the excluded list"));
        // PLAINS is appended to the end of the excluded list and does not appear at the head of
        // biome-list.
        assertTrue(data().contains("- FROZEN_RIVER\n- PLAINS\nbiome-list:") && !data().contains("biome-list:\n- PLAINS"));
        assertTrue(run("/rtp excludeBiome PLAINS").contains("Biomes PLAINS is already in the excluded list"));
        assertTrue(run("/rtp includeBiome PLAINS").contains("Biomes PLAINS was removed from the list of excluded"));
        // The included biome is appended to biome-list, which is the last key in the file, so the
        // file ends with it.
        assertTrue(data().contains("- FROZEN_RIVER\nbiome-list:") && data().endsWith("- PLAINS\n"));
        assertTrue(run("/rtp includeBiome PLAINS").contains("Biome PLAINS is not in the excluded list."));
        assertTrue(run("/rtp excludeBiome ATLANTIS").contains("Biomes ATLANTIS does not exist"));
        // The restart that follows shows that the excluded list is read back from data.yml.
        run("/rtp excludeBiome PLAINS");
        stop();
        start();
        assertTrue(run("/rtp excludeBiome PLAINS").contains("Biomes PLAINS is already in the excluded list"));
    }

    @Test
    void blockedBiomeListsTheExcludedOrSaysThereAreNone() throws Exception {
        start();
        // Each listed biome arrives as a separate message, in the saved order.
        assertTrue(run("/rtp blockedBiome").contains("Forbidden biomes for teleportation:\nto CONSOLE: §a- OCEAN\nto CONSOLE: §a- RIVER"));
        // Removing all five defaults leaves the excluded list empty.
        run("/rtp includeBiome OCEAN", "/rtp includeBiome RIVER", "/rtp includeBiome DEEP_OCEAN", "/rtp includeBiome FROZEN_OCEAN", "/rtp includeBiome FROZEN_RIVER");
        assertTrue(run("/rtp blockedBiome").contains("No forbidden biomes for teleportation."));
    }

    @Test
    void rtpWithAnUnknownArgumentShowsUsage() throws Exception {
        start();
        // A player holding only the blockedBiome node who passes an unknown word gets the usage
        // text.
        assertTrue(run("join Steve", "perm Steve random_teleport.blockedBiome", "Steve: /rtp nobody")
                .contains("usage: /rtp centre / excludeBiome / includeBiome / blockedbiome / <nick>"));
    }

    @Test
    void centreClearResetsAndCheckShows() throws Exception {
        start();
        run("/rtp centre 3 4");
        assertTrue(run("/centre check").contains("Offset: by X: 3, by Z: 4"));
        assertTrue(run("/centre clear").contains("the values are reset!, X = 0, Z = 0"));
        assertTrue(data().contains("X: 0\nZ: 0"));
        // An argument other than clear or check gets the usage text.
        assertTrue(run("/centre where").contains("Using: /centre <clear или check>"));
    }

    @Test
    void setRadiusSetsAndShowsItAndTheNextRtpLandsInside() throws Exception {
        start();
        // The negative value is stored as typed, while "check" prints its absolute value, 200.
        assertTrue(run("/set radius 100 -200").contains("The radius is set to the maximum by X: 100 by Z: -200"));
        assertTrue(data().contains("long-X: 100\nlong-Z: -200"));
        assertTrue(run("/set radius check").contains("maximum distance by X: 100 by Z: 200"));
        assertTrue(run("/set radius 0 5").contains("incorrect number format(It can't be = 0)"));
        assertTrue(run("/set radius 5 far").contains("incorrect number format"));
        run("join Steve", "Steve: /rtp");
        String[] at = who("Steve");
        // The landing must fall within ±100 on x and ±200 on z.
        assertWithin(at, 0, 0, 100, 200);
    }

    @Test
    void langIsStoredByUuidAndReadBackAtTheNextStart() throws Exception {
        start();
        // The default server.properties has online-mode=true, so the choice is stored under
        // playersUUID.
        assertTrue(run("join Steve", "Steve: /lang RU").contains("язык установлен на - RU"));
        assertTrue(data().contains("playersUUID:\n  "));
        assertTrue(run("Steve: /lang check").contains("сейчас используется язык - RU"));
        // The console keeps its own language, EN, which is separate from Steve's.
        assertTrue(run("/lang check").contains("The language used now is - EN"));
        assertTrue(run("/lang FR").contains("There is no such language!"));
        stop();
        start();
        // Steve's RU survives the restart, and /lang sent from the console sets server-language.
        assertTrue(run("join Steve", "Steve: /lang check", "/lang RU", "/lang check").contains(
                "to Steve: §aсейчас используется язык - RU\nto CONSOLE: §aязык установлен на - RU\nto CONSOLE: §aсейчас используется язык - RU"));
        assertTrue(data().contains("server-language: RU"));
    }

    @Test
    void offlineModeStoresLanguageByNickAndReadsItBack() throws Exception {
        // This is written before start(), which only creates server.properties when it is missing,
        // so offline mode takes effect.
        Files.write(folder.resolve("server.properties"), "online-mode=false\n".getBytes(StandardCharsets.UTF_8));
        start();
        run("join Steve", "Steve: /lang RU");
        assertTrue(data().contains("playersNick:\n  Steve: RU"));
        stop();
        start();
        assertTrue(run("join Steve", "Steve: /lang check").contains("сейчас используется язык - RU"));
    }

    @Test
    void tabCompletionOffersWhatTheSenderMayUse() throws Exception {
        start();
        run("join Steve", "join Bob");
        // Bob has no nodes, so he is offered only the online players' names.
        assertTrue(run("tab Bob /rtp ").contains("tab [Steve, Bob]"));
        run("op Steve", "/rtp excludeBiome PLAINS");
        assertTrue(run("tab Steve /rtp ").contains("tab [Steve, Bob, centre, excludeBiome, includeBiome, blockedBiome]"));
        // includeBiome offers the current excluded list in its saved order, with PLAINS last.
        assertTrue(run("tab Steve /rtp includeBiome ").contains("tab [OCEAN, RIVER, DEEP_OCEAN, FROZEN_OCEAN, FROZEN_RIVER, PLAINS]"));
        // The printed "tab [a, b]" line is parsed back into a list of names.
        List<String> offered = Arrays.asList(run("tab Steve /rtp excludeBiome ").trim().replace("tab [", "").replace("]", "").split(", "));
        assertTrue(offered.contains("FOREST") && !offered.contains("PLAINS") && !offered.contains("OCEAN"));
        assertTrue(run("tab console /centre ").contains("tab [check, clear]"));
        assertTrue(run("tab console /set ").contains("tab [radius]"));
        assertTrue(run("tab console /set radius ").contains("tab [check]"));
        assertTrue(run("tab console /lang ").contains("tab [RU, EN, check]"));
    }

    @Test
    void damageMakesRtpWaitTenSecondsAndDeathOrJoinEndsTheWait() throws Exception {
        start();
        // Taking damage starts a wait of ten seconds before /rtp is allowed.
        assertTrue(run("join Steve", "damage Steve", "Steve: /rtp").contains("You must not take damage for "));
        assertTrue(run("die Steve", "Steve: /rtp").contains("teleportation..."));
        // Here a rejoin clears the damage wait, so the refusal that follows is the cooldown left
        // by the teleport on the line above.
        run("damage Steve", "join Steve");
        assertTrue(run("Steve: /rtp").contains("You cannot use this command for another "));
    }

    @Test
    void cooldownIsSharedByRtpAndRtpNick() throws Exception {
        start();
        // A teleport of another player starts the sender's own cooldown.
        assertTrue(run("join Steve", "join Bob", "op Steve", "Steve: /rtp Bob").contains("teleportation..."));
        assertTrue(run("Steve: /rtp").contains("You cannot use this command for another "));
    }

    @Test
    void aStoredRadiusOfZeroIsRefused() throws Exception {
        Files.createDirectories(folder.resolve("plugins/Random_teleport"));
        // A zero radius is written before start, so the plugin reads it as its stored setting.
        Files.write(folder.resolve("plugins/Random_teleport/data.yml"), "long-X: 0\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertTrue(run("join Steve", "Steve: /rtp").contains("The maximum teleportation coordinates cannot be = 0"));
        assertTrue(run("/rtp Steve").contains("The maximum teleportation coordinates cannot be = 0"));
    }

    @Test
    void landingIsNeverInAnExcludedBiomeAndNoneIsFoundWhenAllAre() throws Exception {
        start();
        run("join Steve");
        List<Biome> biomes = Arrays.asList(Biome.values());
        // Every odd-ordinal biome is excluded; the ones already excluded only get an "already"
        // reply.
        for (Biome biome : biomes) { if (biome.ordinal() % 2 == 1) { run("/rtp excludeBiome " + biome); } }
        for (int i = 0; i < 5; i++) {
            run("/rtp Steve");
            // Five landings in a row must all be in even-ordinal biomes.
            assertEquals(0, Biome.valueOf(who("Steve")[4]).ordinal() % 2);
        }
        // Excluding every biome leaves no valid landing spot.
        for (Biome biome : biomes) { run("/rtp excludeBiome " + biome); }
        assertTrue(run("/rtp Steve").contains("it is possible that there is no suitable biome on the selected coordinate constraints"));
    }

    @Test
    void inTheNetherThePlayerLandsBelowTheRoof() throws Exception {
        start();
        // Bob joins the world_nether world, whose environment is NETHER.
        run("join Bob world_nether", "Bob: /rtp");
        assertEquals("41.0", who("Bob")[2]);
    }

    @Test
    void aNonOpWithoutTheNodeIsRefusedAndTheNodeLetsHimIn() throws Exception {
        start();
        run("join Bob");
        // Each row pairs a command with the node that unlocks it.
        String[][] guarded = {
            {"/rtp centre 1 1", "random_teleport.rtp_centre"}, {"/rtp excludeBiome PLAINS", "random_teleport.rtp_excludeBiome"},
            {"/rtp includeBiome PLAINS", "random_teleport.includeBiome"}, {"/rtp blockedBiome", "random_teleport.blockedBiome"},
            {"/rtp Bob", "random_teleport.rtp_nick"}, {"/rtp nobody", "random_teleport.rtp_nick"},
            {"/centre check", "random_teleport.centre.*"}, {"/set radius check", "random_teleport.set_radius.*"}};
        for (int i = 0; i < guarded.length; i++) {
            // A new player for each row, so a node granted in one row cannot satisfy the next.
            run("join P" + i);
            assertTrue(run("P" + i + ": " + guarded[i][0]).contains(RIGHTS), guarded[i][0]);
            run("perm P" + i + " " + guarded[i][1]);
            assertFalse(run("P" + i + ": " + guarded[i][0]).contains(RIGHTS), guarded[i][0]);
        }
    }

    @Test
    void aRussianPlayerTypesRussianNamesAndReadsRussian() throws Exception {
        start();
        run("join Steve", "op Steve", "Steve: /lang RU");
        // The Russian biome name is accepted and echoed back as its enum name.
        assertTrue(run("Steve: /rtp excludeBiome грибной_берег").contains("биом MUSHROOM_FIELD_SHORE был добавлен в список исключенных"));
        assertTrue(run("Steve: /rtp includeBiome пустоши_нижнего_мира").contains("Биома: NETHER_WASTES нет в списке исключенных"));
        assertTrue(run("Steve: /rtp includeBiome океан").contains("биом OCEAN был удален из списка исключенных"));
        // A player using RU is offered completions with Russian names.
        assertTrue(run("tab Steve /rtp includeBiome ").contains("грибной_берег"));
        assertTrue(run("tab Steve /rtp excludeBiome ").contains("пустынные_острова_края"));
        assertTrue(run("Steve: /rtp").contains("телепортация..."));
    }
}
