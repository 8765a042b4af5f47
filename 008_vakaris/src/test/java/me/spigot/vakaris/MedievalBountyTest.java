/*
 * Checks the bounty plugin: bounties paid through the Vault economy, refusals with their reasons,
 * showing a bounty, a paged list of heads, collection by a killer, saving across a restart, and
 * help. Every test starts with p1, p2 and p3 joined. run clears earlier output, so each call
 * returns only what its own lines printed.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.craftbukkit.Console;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MedievalBountyTest {

    /**
     * The first line of the help, used to recognise it.
     */
    private static final String HELP = "[p1] §8§m------------------§8§l <§b§lBounty Help§8§l> §8§m------------------\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Set by start, which the restart test also calls directly to build a new server.
     */
    private Console console;

    @Before
    public void start() throws Exception {
        console = new Console(new PrintStream(out, true, "UTF-8"), folder.getRoot(), "target/classes");
        run("join p1", "join p2", "join p3");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            console.run(line);
        }
        return out.toString("UTF-8");
    }

    /**
     * Gives a player money directly through the registered Economy provider, with no command
     * involved.
     */
    private void deposit(String name, double amount) {
        console.server.getServicesManager().getRegistration(Economy.class).getProvider().depositPlayer(console.server.player(name), amount);
    }

    @Test
    public void aPlayerPaysForABountyAndBountiesOnOneTargetAddUp() throws Exception {
        deposit("p1", 1500);
        // p1 pays 600 and then 500 out of 1500, leaving 400. The console's 1000 takes nothing from
        // p1, and the three add up to 2100.
        String out = run("cmd p1 bounty set p2 600", "cmd p1 bounty set p2 500", "console bounty set p2 1000", "show p1", "cmd p3 bounty show p2");
        assertTrue(out, out.startsWith("[p1] §b§l(!) §bYou have successfully set a bounty on §3p2\n[p1] §c§l- §3$600\n"));
        assertTrue(out, out.contains("[p1 show] balance 400.0\n") && out.contains("[p3] §3§lp2's Bounty: §f$2,100\n"));
    }

    @Test
    public void refusedBountiesSayWhy() throws Exception {
        deposit("p1", 1000);
        // Each is refused in turn: an offline target, oneself, a non-number, 499 under the 500
        // floor, an amount over the maximum, and 1001 over the 1000 balance. None of them moves
        // money.
        String out = run("cmd p1 bounty set p9 600", "cmd p1 bounty set p1 600", "cmd p1 bounty set p2 abc", "cmd p1 bounty set p2 499",
                "cmd p1 bounty set p2 50000001", "cmd p1 bounty set p2 1001", "cmd p1 bounty show p2", "show p1");
        assertEquals("[p1] §c§l(!) §4p9 §cis not locally online.\n[p1] §c§l(!) §cYou may not put a bounty on your own heead.\n"
                + "[p1] §b§l(!) §3abc §bis not a valid amount.\n[p1] §b§l(!) §bBounty must be greater than §3$500§b.\n"
                + "[p1] §b§l(!) §bThe maximum bounty you can place is §3$50,000,00§b.\n[p1] §c§l(!) §cYou do not have enough money to place this bounty.\n"
                + "[p1] §b§l(!) §3p2 §bdoesn't have an active bounty.\n", out.substring(0, out.indexOf("[p1 show]")));
        assertTrue(out, out.contains("[p1 show] balance 1000.0\n"));
    }

    @Test
    public void bountyShowGivesTheAmount() throws Exception {
        String out = run("console bounty set p2 1000", "cmd p1 bounty show p2");
        assertTrue(out, out.endsWith("[p1] \n[p1] §3§lp2's Bounty: §f$1,000\n[p1] §7Use §b/bounty show [player] §7to lookup bounties.\n[p1] \n"));
    }

    @Test
    public void theListShowsAHeadPerBountyAndCancelsClicks() throws Exception {
        // p3 quits, so only p1 and p2 are online. The console gets the help instead of a list, and
        // a click in p1's list view is cancelled.
        String out = run("console bounty set p2 1000", "quit p3", "console bounty list", "cmd p1 bounty list", "show p1", "click p1 0");
        assertTrue(out, out.contains("[console] §8§m------------------§8§l <§b§lBounty Help§8§l>"));
        // Slot 0 holds p2's head, and slot 45 starts the bottom row of panes.
        assertTrue(out, out.contains("[p1 show] open §8Bounty List\n[p1 show] open slot 0 SKULL_ITEM:3 x1 \"§a§lp2's Bounty\" "
                + "[, §3§l* §b§lAmount §7$1,000, §3§l* §b§lStatus §a§lONLINE, , §7§oKill this player to collect reward., ] owner p2\n"
                + "[p1 show] open slot 45 STAINED_GLASS_PANE:7 x1 \" \" []\n"));
        assertTrue(out, out.contains("[p1 show] open slot 50 EMPTY_MAP:0 x1 \"§b§lNext Page ->\" [§7View the next page of bounties., §b§lPage §31 §b§lof §31]\n"));
        assertTrue(out, out.endsWith("[p1 click] cancelled\n"));
    }

    @Test
    public void theListPagesThroughFortyFiveHeadsAtATime() throws Exception {
        // 46 bounties are one more than the 45 head slots, so page 2 holds exactly one.
        for (int i = 0; i < 46; i++) {
            run("join q" + i, "console bounty set q" + i + " 500");
        }
        // After clicking 48 and then 50, the view must show page 2 of 2 with a single head.
        String page2 = run("cmd p1 bounty list", "click p1 48", "click p1 50", "show p1");
        assertTrue(page2, page2.contains("open slot 0 SKULL") && !page2.contains("open slot 1 SKULL") && page2.contains("§b§lPage §32 §b§lof §32"));
        String page1 = run("click p1 48", "show p1");
        assertTrue(page1, page1.contains("open slot 44 SKULL") && page1.contains("[p1 show] open slot 49 PAPER:0 x1 \"§b§lPage\" [§31 §7/ 2]\n"));
    }

    @Test
    public void aKillerPlayerCollectsTheBounty() throws Exception {
        // The first kill has no killer and pays nothing. Only p1's kill pays the 1000 and clears
        // the bounty.
        String out = run("console bounty set p2 1000", "kill p2", "kill p2 p1", "show p1", "cmd p1 bounty show p2");
        assertTrue(out, out.contains("[p3] §b§l(!) §3p1 §bkilled §3p2 §bfor their bounty of §6$1,000\n"));
        assertTrue(out, out.contains("[p1] §a§l+ $1,000\n") && out.contains("[p1 show] balance 1000.0\n") && out.contains("doesn't have an active bounty"));
    }

    @Test
    public void bountiesAreSavedOnStopAndReadBackAtTheNextStart() throws Exception {
        // stop saves the bounties. start then builds a new server on the same folder, and that
        // server must read the saved bounty back.
        run("console bounty set p3 600", "stop");
        start();
        assertTrue(run("cmd p1 bounty show p3").contains("[p1] §3§lp3's Bounty: §f$600\n"));
    }

    @Test
    public void helpAndAnyOtherFormShowTheHelp() throws Exception {
        assertTrue(run("cmd p1 bounty help").startsWith(HELP));
        assertTrue(run("cmd p1 bounty what is this").startsWith(HELP));
    }
}
