/*
 * Covers the edge cases behind the commands: zero, non-finite and too large amounts, how player
 * and server multipliers combine, booster countdowns that run once and pause while the player is
 * offline, Chance read as a percent, the ten-entry top list and what tab completion hides from
 * players without admin rights. setConfig() writes config.yml and reloads.
 */
package me.dev.faresmahdi.skycoins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules and error paths that the jobs rest on. */
class RulesTest extends ServerTest
{
    @Test
    void withdrawAllowsTheWholeBalanceAndNoOddAmount() throws Exception
    {
        run("join bob", "console /skycoins give bob 30");
        for (String amount : new String[]{"0", "NaN", "Infinity", "30.5"})
            assertTrue(run("bob /skycoins withdraw " + amount).contains("You don't can't withdraw that much!"), amount);
        // Exactly the whole balance is allowed and leaves 0.
        assertTrue(run("bob /skycoins withdraw 30").contains("bank note for §e30.0"));
        assertEquals(0.0, coins("bob"));
    }

    @Test
    void payRefusesNonFiniteAmounts() throws Exception
    {
        run("join alice", "join bob", "console /skycoins give bob 30");
        assertTrue(run("bob /skycoins pay alice Infinity").contains("You don't can't pay that much!"));
        assertEquals(30.0, coins("bob"));
        assertEquals(0.0, coins("alice"));
    }

    @Test
    void boostersAddUp() throws Exception
    {
        run("join bob", "console /skycoins booster give bob 2 60", "use bob 0", "console /skycoins booster global 1.5 60");
        // Multipliers add rather than multiply: the zombie's 10 coins × (2 + 1.5) = 35, where 2 ×
        // 1.5 would give 30.
        assertTrue(run("kill bob zombie").contains("given §e35.0 §acoins"));
    }

    @Test
    void aBoosterAppliedWhileOneCountsKeepsOneCountdown() throws Exception
    {
        run("join bob", "console /skycoins booster give bob 2 10", "console /skycoins booster give bob 3 10", "use bob 0");
        ticks(2);
        run("use bob 1", "console /skycoins booster global 2 10", "console /skycoins booster global 2 10");
        ticks(3);
        // Each stored time falls by one count per run of a single runner, and these values would
        // be lower if applying again had started a second runner.
        assertEquals(7, data().getInt(player("bob") + ".Booster.Time"));
        // The server runner starts here, and its first run comes on the next tick.
        assertEquals(6, data().getInt("Server.Booster.Time"));
    }

    @Test
    void chanceIsAPercentage() throws Exception
    {
        run("join bob");
        setConfig("Mineable.STONE.Chance", 0);
        for (int i = 0; i < 50; i++)
            run("break bob stone");
        assertEquals(0.0, coins("bob"));
        setConfig("Mineable.STONE.Chance", 100);
        for (int i = 0; i < 50; i++)
            run("break bob stone");
        // Chance 0 paid none of the 50 breaks and 100 pays all of them, 50 × 1.0 = 50, so the
        // setting is a percent, not a 0 to 1 fraction.
        assertEquals(50.0, coins("bob"));
    }

    @Test
    void topStopsAtTen() throws Exception
    {
        for (int i = 1; i <= 11; i++)
            run("join p" + i, "console /skycoins give p" + i + " " + i);
        String out = run("p1 /skycoins top");
        // p11 with 11 coins ranks first and p2 with 2 ranks tenth, so p1, the eleventh, is left
        // out.
        assertTrue(out.contains("#1 §fp11 §7- §e11.0") && out.contains("#10 §fp2 §7- §e2.0"), out);
        assertFalse(out.contains("#11"), out);
    }

    @Test
    void tabHidesAdminWordsAndNames() throws Exception
    {
        run("join bob");
        assertEquals("[tab bob] bal, pay, withdraw, top, help\n", run("tab bob /skycoins "));
        // Without admin rights, admin subcommands complete to nothing, while withdraw still offers
        // its hint.
        assertEquals("[tab bob] \n", run("tab bob /skycoins give "));
        assertEquals("[tab bob] \n", run("tab bob /skycoins booster "));
        assertEquals("[tab bob] INPUT AN AMOUNT\n", run("tab bob /skycoins withdraw "));
    }

    @Test
    void playerBoosterPausesWhileOffline() throws Exception
    {
        run("join bob", "console /skycoins booster give bob 2 10", "use bob 0");
        ticks(2);
        run("quit bob");
        ticks(5);
        // The five offline seconds take nothing off, leaving 7, and after rejoining two seconds
        // bring it to 4.
        assertEquals(7, data().getInt(player("bob") + ".Booster.Time"));
        run("join bob");
        ticks(2);
        assertEquals(4, data().getInt(player("bob") + ".Booster.Time"));
    }

    @Test
    void consoleBoosterNeedsNumbers() throws Exception
    {
        // A time that is not a number gives the usage at SEVERE with the parsed 2.0, and no
        // booster starts.
        assertTrue(run("console /skycoins booster global 2 soon").contains("[log] SEVERE §8[§6SkyCoins§8] §c/skycoins booster global 2.0 <time in seconds>"));
        assertFalse(data().getBoolean("Server.Booster.Status"));
    }
}
