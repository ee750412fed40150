/*
 * Checks each command, event and placeholder end to end through the ServerTest helpers. run()
 * feeds console lines such as a join, a block break or a player's command and returns what they
 * printed, and ticks() advances the scheduler by whole seconds. data() rereads data.yml from disk
 * to check stored coins and booster values. Each test starts a fresh server in its own folder, and
 * start() inside a test restarts it on the same files.
 */
package me.dev.faresmahdi.skycoins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;

import org.junit.jupiter.api.Test;

/** One test for each job in JOBS.md, in its order. */
class JobsTest extends ServerTest
{
    @Test
    void enableWritesFilesAndSetsEverythingGoing() throws Exception
    {
        assertTrue(file("config.yml").exists());
        assertFalse(data().getBoolean("Server.Booster.Status"));
        // Stone pays 1.0 per break, so one break leaves bob at 1.0 for both the balance command
        // and the %scoins_balance% placeholder.
        String out = run("join bob", "break bob stone", "bob /skycoins bal", "papi bob %scoins_balance%", "tab bob /skycoins ");
        assertTrue(out.contains("[bob] §8[§6SkyCoins§8] §aYour current balance is: §e1.0"), out);
        assertTrue(out.contains("[papi bob] 1.0"), out);
        assertTrue(out.contains("[tab bob] bal, pay, withdraw, top, help"), out);
        assertTrue(run("console /skycoins booster global 2 3").contains("[broadcast]"));
        // Four seconds of ticks outlast the three-second global booster, so its expiry is
        // broadcast.
        assertTrue(ticks(4).contains("Server multiplier has expired"));
    }

    @Test
    void joinStoresNewPlayerAndKeepsReturningOne() throws Exception
    {
        run("join bob");
        assertEquals(0.0, coins("bob"));
        assertFalse(data().getBoolean(player("bob") + ".Booster.Status"));
        run("op bob", "bob /skycoins booster give bob 2 10", "use bob 0", "bob /skycoins give bob 7");
        // Restarts the server on the same folder, so what follows sees only what was saved to
        // files.
        start();
        run("join bob");
        ticks(2);
        // The coins and the 2x booster started at 10 seconds come back from data.yml after the
        // restart, and the later join keeps them rather than resetting bob to zero.
        assertEquals(7.0, coins("bob"));
        assertEquals(2.0, data().getDouble(player("bob") + ".Booster.Amount"));
        assertEquals(7, data().getInt(player("bob") + ".Booster.Time"));
    }

    @Test
    void miningPaysListedBlocksOnly() throws Exception
    {
        assertTrue(run("join bob", "break bob stone").contains("[bob] §8[§6SkyCoins§8] §aYou have been given §e1.0 §acoins!"));
        // Dirt is not among the paid blocks: nothing is printed and the balance stays at 1.0.
        assertEquals("", run("break bob dirt"));
        assertEquals(1.0, coins("bob"));
    }

    @Test
    void killPaysThePlayerKiller() throws Exception
    {
        assertTrue(run("join bob", "kill bob zombie").contains("[bob] §8[§6SkyCoins§8] §aYou have been given §e10.0 §acoins!"));
        // A zombie with "-" as killer and a killed cow print nothing, so only bob's zombie kill
        // pays.
        assertEquals("", run("kill - zombie", "kill bob cow"));
        assertEquals(10.0, coins("bob"));
    }

    @Test
    void balanceShowsTheSendersCoins() throws Exception
    {
        String out = run("join bob", "break bob stone", "bob /skycoins bal", "bob /skycoins balance");
        assertEquals(2, out.split("Your current balance is: §e1.0 §ecoins!").length - 1, out);
        // PluginCommand sends "/skycoins" back when the executor returns false, so this checks
        // that both spellings returned true.
        assertFalse(out.contains("[bob] /skycoins"), out);
    }

    @Test
    void payMovesCoinsOrRefuses() throws Exception
    {
        run("join alice", "join bob", "op alice", "alice /skycoins give bob 50");
        // Bob holds 50 from the give, so paying 20 leaves him 30.
        String out = run("bob /skycoins pay alice 20");
        assertTrue(out.contains("[bob] §8[§6SkyCoins§8] §aYou have payed§f alice §e20.0 coins!"), out);
        assertTrue(out.contains("[alice] §8[§6SkyCoins§8] §aYou have been payed by §fbob §e20.0 coins!"), out);
        assertTrue(run("bob /skycoins pay carol 5").contains("This player is not online!"));
        // Amounts above the remaining 30 are refused, and so is zero. A word is rejected as not a
        // number, and none of these moves coins.
        assertTrue(run("bob /skycoins pay alice 31").contains("You don't can't pay that much!"));
        assertTrue(run("bob /skycoins pay alice 0").contains("You don't can't pay that much!"));
        assertTrue(run("bob /skycoins pay alice ten").contains("You need to use a number not a word!"));
        assertEquals(30.0, coins("bob"));
        assertEquals(20.0, coins("alice"));
    }

    @Test
    void withdrawGivesABankNote() throws Exception
    {
        run("join bob", "op bob", "bob /skycoins give bob 100");
        assertTrue(run("bob /skycoins withdraw 40").contains("You have received a bank note for §e40.0 coins!"));
        // The note takes the first free slot and carries its amount in both name and lore.
        assertEquals("[inv bob] 0: PAPER x1 §eBank Note §7(§640.0 coins§7) [§7Right-click to redeem §640.0 §7coins]\n", run("inv bob"));
        assertTrue(run("bob /skycoins withdraw 61").contains("You don't can't withdraw that much!"));
        // 61 is one above the 60 left, and -5 gets the same refusal as too large an amount.
        assertTrue(run("bob /skycoins withdraw -5").contains("You don't can't withdraw that much!"));
        assertTrue(run("bob /skycoins withdraw lots").contains("You need to use a number not a word!"));
        assertEquals(60.0, coins("bob"));
        // Thirty-five notes of 1 fill slots 1 to 35 beside the note in slot 0, leaving 25 coins
        // and no free slot.
        for (int slot = 1; slot < 36; slot++)
            run("bob /skycoins withdraw 1");
        // With no free slot the note is dropped in the world, yet its 5 coins are still taken: 60
        // - 35 - 5 = 20.
        assertTrue(run("bob /skycoins withdraw 5").contains("[drop] PAPER x1"));
        assertEquals(20.0, coins("bob"));
    }

    @Test
    void bankNoteIsRedeemed() throws Exception
    {
        run("join bob", "op bob", "bob /skycoins give bob 100", "bob /skycoins withdraw 40");
        String out = run("use bob 0");
        // Redeeming pays the note's 40 back, removes the note and cancels the click, which returns
        // bob to 100.
        assertTrue(out.contains("[bob] §8[§6SkyCoins§8] §aYou have been given §e40.0 coins!"), out);
        assertTrue(out.contains("the click was cancelled"), out);
        assertEquals("", run("inv bob"));
        assertEquals(100.0, coins("bob"));
        // Notes of 30 and 20 leave 50. swap takes the 30 note out of slot 0, and using it from the
        // off hand pays 30, giving 80 with the 20 note still in slot 1.
        run("bob /skycoins withdraw 30", "bob /skycoins withdraw 20", "swap bob 0", "use bob off");
        assertEquals("[inv bob] 1: PAPER x1 §eBank Note §7(§620.0 coins§7) [§7Right-click to redeem §620.0 §7coins]\n", run("inv bob"));
        assertEquals(80.0, coins("bob"));
    }

    @Test
    void topListsRichestFirst() throws Exception
    {
        run("join alice", "join bob", "op alice", "alice /skycoins give bob 5", "alice /skycoins give alice 9");
        // Alice with 9 ranks above bob with 5, between header and footer lines.
        assertEquals("[bob] §6---- Top 10 ----\n[bob] §e#1 §falice §7- §e9.0 coins\n[bob] §e#2 §fbob §7- §e5.0 coins\n[bob] §6----------------\n",
                run("bob /skycoins top"));
    }

    @Test
    void helpFitsTheSender() throws Exception
    {
        run("join alice", "join bob", "op alice", "alice /skycoins give bob 3");
        String player = run("bob /skycoins help");
        assertTrue(player.startsWith("[bob] §6/skycoins bal §7- your balance: §e3.0\n"), player);
        assertFalse(player.contains("reload"), player);
        // No arguments and an unknown six-word line both give the same text as "help".
        assertEquals(player, run("bob /skycoins"));
        assertEquals(player, run("bob /skycoins a b c d e f"));
        assertTrue(run("alice /skycoins help").contains("[alice] §6/skycoins reload"));
        // Console output goes to the log, where the '&' codes stay as written instead of becoming
        // §.
        assertTrue(run("console /skycoins help").contains("[log] INFO &6/skycoins reload"));
        assertTrue(run("console /skycoins").contains("[log] INFO /Skycoins booster give <player> <multiplier> <time in seconds>"));
    }

    @Test
    void reloadRereadsFilesForAdmins() throws Exception
    {
        run("join alice", "join bob", "op alice");
        // setConfig also runs a console reload, so bob's refusal already uses the new prefix.
        setConfig("Settings.General.Prefix", "[Coins]");
        assertTrue(run("bob /skycoins reload").contains("[bob] [Coins] §cYou don't have access to this command!"));
        FileConfiguration data = data();
        data.set(player("bob") + ".coins", 12.5);
        // data.yml is changed on disk before alice reloads, so the 12.5 balance shows that reload
        // rereads the data file as well as config.yml.
        data.save(file("data.yml"));
        assertTrue(run("alice /skycoins reload").contains("[alice] [Coins] §aReloaded config!"));
        assertTrue(run("bob /skycoins bal").contains("balance is: §e12.5"));
    }

    @Test
    void giveAddsWholeNumbers() throws Exception
    {
        run("join alice", "join bob", "op alice");
        assertTrue(run("alice /skycoins give bob 25").contains("You have added new balance to this player!"));
        assertTrue(run("console /skycoins give bob 5").contains("[log] INFO"));
        assertTrue(run("alice /skycoins give carol 5").contains("This player is not online!"));
        // Only whole numbers are accepted, so 2.5 is refused and bob ends at 25 + 5 = 30.
        assertTrue(run("alice /skycoins give bob 2.5").contains("You need to use a number not a word!"));
        assertTrue(run("bob /skycoins give bob 5").contains("You don't have access to this command!"));
        assertEquals(30.0, coins("bob"));
    }

    @Test
    void removeTakesCoinsDownToZero() throws Exception
    {
        run("join alice", "join bob", "op alice", "alice /skycoins give bob 10", "alice /skycoins give alice 10");
        assertTrue(run("alice /skycoins remove bob 4").contains("You have removed balance from this player!"));
        assertEquals(6.0, coins("bob"));
        assertTrue(run("alice /skycoins remove bob 1.5").contains("You need to use a number not a word!"));
        // Removing 9 from the 6 left gives 0, not -3.
        run("console /skycoins remove bob 9");
        assertEquals(0.0, coins("bob"));
        // Removing from yourself is refused with the pay message, and alice keeps her 10.
        assertTrue(run("alice /skycoins remove alice 4").contains("You can't pay yourself!"));
        assertEquals(10.0, coins("alice"));
    }

    @Test
    void resetSetsZero() throws Exception
    {
        run("join alice", "join bob", "op alice", "alice /skycoins give bob 10", "alice /skycoins give alice 10");
        assertTrue(run("alice /skycoins reset bob").contains("This player's balance has been rest!"));
        assertTrue(run("alice /skycoins reset alice").contains("You can't pay yourself!"));
        assertTrue(run("alice /skycoins reset carol").contains("This player is not online!"));
        assertEquals(0.0, coins("bob"));
        assertEquals(10.0, coins("alice"));
        run("alice /skycoins give bob 10", "console /skycoins reset bob");
        assertEquals(0.0, coins("bob"));
    }

    @Test
    void globalBoosterRunsAndResumesAfterRestart() throws Exception
    {
        run("join bob");
        assertTrue(run("console /skycoins booster global 2 5").contains("[broadcast] §8[§6SkyCoins§8] §aA server-wide §e2.0x §acoin booster is on for §e5s§a!"));
        assertTrue(run("break bob stone").contains("given §e2.0 §acoins"));
        ticks(2);
        assertEquals(2, data().getInt("Server.Booster.Time"));
        start();
        // After the restart the countdown carries on from the stored time rather than from 5, so
        // two more seconds end it.
        assertEquals(1, data().getInt("Server.Booster.Time"));
        assertTrue(ticks(2).contains("[broadcast] §8[§6SkyCoins§8] §aServer multiplier has expired and set back to §c1.0!"));
        assertFalse(data().getBoolean("Server.Booster.Status"));
        assertEquals(1.0, data().getDouble("Server.Booster.Amount"));
    }

    @Test
    void boosterItemIsGiven() throws Exception
    {
        run("join alice", "join bob", "op alice");
        String out = run("alice /skycoins booster give bob 3 90");
        assertTrue(out.contains("[alice] §8[§6SkyCoins§8] §aYou have given§fbob §aa booster item!"), out);
        assertTrue(out.contains("[bob] §8[§6SkyCoins§8] §aYou have been given by §falice §aa booster item!"), out);
        // 90 seconds are shown as "1m 30s" through TextUtil.convertSeconds.
        assertEquals("[inv bob] 0: EXPERIENCE_BOTTLE x1 §e3.0x Coin Booster [§7Right-click for a §e3.0x §7coin booster, §7lasting §e1m 30s]\n", run("inv bob"));
        assertTrue(run("console /skycoins booster give bob 2 5").contains("[bob]"));
        for (int slot = 2; slot < 36; slot++)
            run("console /skycoins booster give bob 2 5");
        assertTrue(run("alice /skycoins booster give bob 2 5").contains("[drop] EXPERIENCE_BOTTLE x1"));
    }

    @Test
    void boosterItemStartsAPlayerBooster() throws Exception
    {
        run("join bob", "console /skycoins booster give bob 3 4");
        String out = run("use bob 0");
        // Using the item starts a 3x booster for 4 seconds, announced to everyone, and uses up the
        // item.
        assertTrue(out.contains("[broadcast] §8[§6SkyCoins§8] §aA §e3.0x §acoin booster is on for §e4s§a!"), out);
        assertEquals("", run("inv bob"));
        assertTrue(run("break bob stone").contains("given §e3.0 §acoins"));
        ticks(2);
        assertEquals(1, data().getInt(player("bob") + ".Booster.Time"));
        assertTrue(ticks(2).contains("[bob] §8[§6SkyCoins§8] §aYour multiplier has expired and set back to §c1.0!"));
        // By four seconds the booster has run out, bob is told, and his stored multiplier is back
        // to 1.0.
        assertEquals(1.0, data().getDouble(player("bob") + ".Booster.Amount"));
    }

    @Test
    void tabCompletesEachPosition() throws Exception
    {
        run("join alice", "join bob", "op alice");
        assertEquals("[tab alice] bal, pay, withdraw, top, help, booster, reset, give, remove, reload\n", run("tab alice /skycoins "));
        assertEquals("[tab bob] alice, bob\n", run("tab bob /skycoins pay "));
        assertEquals("[tab alice] alice, bob\n", run("tab alice /skycoins booster give "));
        // The fifth argument of booster give is a hint, not a value.
        assertEquals("[tab alice] INPUT TIME IN SECONDS\n", run("tab alice /skycoins booster give bob 2 "));
    }

    @Test
    void placeholdersGiveTheValues() throws Exception
    {
        run("join bob", "console /skycoins give bob 4", "console /skycoins booster global 1.5 3700", "console /skycoins booster give bob 2 61", "use bob 0");
        // 61 seconds read "1m 1s", and 3700 read "1h 1m 40s" (3700 / 3600 = 1, then 100 / 60 = 1
        // with 40 left). The unknown %other_thing% stays as it is.
        assertEquals("[papi bob] 4.0 2.0 1m 1s 1.5 1h 1m 40s %other_thing%\n",
                run("papi bob %scoins_balance% %scoins_multiplier% %scoins_multiplier_time% %scoins_server_multiplier% %scoins_server_multiplier_time% %other_thing%"));
    }
}
