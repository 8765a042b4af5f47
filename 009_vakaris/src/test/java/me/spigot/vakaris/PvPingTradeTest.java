/*
 * Checks player trading: requests that are sent, denied, expired or refused; the trade view, where
 * each side moves its own items and presses accept; the swap once both accept; dropping what does
 * not fit; and returning each offer on cancel, close or server stop. Each test starts with p1
 * holding 5 diamonds and p2 holding 3 gold ingots.
 */
package me.spigot.vakaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.craftbukkit.Console;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PvPingTradeTest {

    /**
     * The lines one request from p1 to p2 prints.
     */
    private static final String REQUEST = "[p1] §a§l[!] §aYou have requested §7p2 §ato trade.\n[p2] §ep1 §7has requested you to trade\n"
            + "[p2] §7Use §b/trade accept/deny p1 §7to answer\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    @Before
    public void start() throws Exception {
        console = new Console(new PrintStream(out, true, "UTF-8"), folder.getRoot(), "target/classes");
        run("join p1", "join p2", "give p1 DIAMOND 5", "give p2 GOLD_INGOT 3");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            console.run(line);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void aRequestIsSentDeniedOrExpires() throws Exception {
        assertEquals(REQUEST + "[p2] §7You have denied §ep1's §7trade request\n[p1] §ep2 §7has denied your trade request\n",
                run("cmd p1 trade p2", "cmd p2 trade deny p1"));
        // "trade p2" and "trade send p2" both send a request. It still stands after 2399 ticks and
        // expires on the 2400th.
        assertEquals(REQUEST, run("cmd p1 trade send p2", "tick 2399"));
        assertEquals("[p1] §7Your trade request to §ep2 §7has expired\n", run("tick"));
    }

    @Test
    public void repeatedUnknownAndMalformedRequestsAreRefused() throws Exception {
        // A repeat request, accepting p3 who never asked, denying a name that p1 only starts, and
        // a bare /trade are each refused. The bare form gives two usage lines.
        assertEquals(REQUEST + "[p1] §7You have already requested that player to trade!\n[p2] §7That player has not requested to trade you\n"
                + "[p2] §7That player has not requested to trade you\n[p2] §7Use §b/trade <player> §7to trade someone\n"
                + "[p2] §7Use §b/trade accept/deny <player> §7to answer a trade offer\n",
                run("cmd p1 trade p2", "cmd p1 trade p2", "cmd p2 trade accept p3", "cmd p2 trade deny p1x", "cmd p2 trade"));
    }

    @Test
    public void offersMoveBetweenOwnInventoryAndOwnSideAndResetTheAcceptButtons() throws Exception {
        // p2 presses accept at slot 3. p1's click on slot 6 must then put its diamonds back in its
        // inventory and turn p2's button back to ACCEPT TRADE.
        String out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "click p2 36", "click p1 36", "click p2 3", "click p1 6", "show p2", "show p1");
        assertTrue(out, out.contains("[p2 show] open §8§lTRADE\n[p2 show] open slot 0 GOLD_INGOT:0 x3\n"
                + "[p2 show] open slot 3 STAINED_GLASS_PANE:1 x1 \"§a§lACCEPT TRADE\" [§2* §7Click to accept trade]\n"));
        assertTrue(out, out.contains("[p1 show] slot 0 DIAMOND:0 x5\n") && !out.contains("open slot 6 DIAMOND"));
    }

    @Test
    public void bothAcceptingSwapsTheOffers() throws Exception {
        // As the asserts read, slot 3 is p2's accept and slot 5 is p1's. With both pressed, each
        // player gets the other's items and the view closes.
        String out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "click p2 36", "click p1 36", "click p2 3", "click p1 5", "show p1", "show p2");
        assertTrue(out, out.contains("[p1] §aAccepted trade with §ep2\n[p2] §aAccepted trade with §ep1\n"));
        assertTrue(out, out.contains("[p1 show] slot 0 GOLD_INGOT:0 x3\n[p1 show] helmet") && out.contains("[p2 show] slot 0 DIAMOND:0 x5\n[p2 show] helmet"));
        assertTrue(out, !out.contains("open §8§lTRADE"));
    }

    @Test
    public void whatDoesNotFitIsDroppedAndAChestThatTheTradeViewClosesIsLeftAlone() throws Exception {
        // A chest is open for both p1 and p3. Opening the trade closes it for p1, but p3's view
        // must stay as it was, and no denial may be printed.
        Inventory chest = console.server.createInventory(null, 27, "Chest");
        chest.setItem(0, new ItemStack(Material.STONE));
        // 2240 is 35 stacks of 64, which together with the gold fills all 36 storage slots, so
        // p2's diamonds must be dropped.
        run("join p3", "give p2 STONE 2240");
        console.server.getPlayer("p1").openInventory(chest);
        console.server.getPlayer("p3").openInventory(chest);
        String out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "show p3", "click p1 36", "click p2 3", "click p1 5");
        assertTrue(out, out.contains("[p3 show] open Chest\n[p3 show] open slot 0 STONE:0 x1\n[p3 show] balance") && !out.contains("denied"));
        assertTrue(out, out.contains("[drop] DIAMOND:0 x5\n[p1] §aAccepted trade with §ep2\n"));
    }

    @Test
    public void cancellingClosingOrStoppingGivesEachOfferBack() throws Exception {
        // Slot 4 cancels for p2: p1 is told, and p2's gold goes back to slot 0.
        String out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "click p2 36", "click p1 36", "click p2 4", "show p2");
        assertTrue(out, out.contains("[p1] §c§l(*) §7p2 §chas denied the trade offer\n") && out.contains("[p2 show] slot 0 GOLD_INGOT:0 x3\n"));
        // Closing the view and stopping the server both deny the trade and return p1's diamonds to
        // slot 0.
        out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "click p1 36", "close p2", "show p1");
        assertTrue(out, out.contains("[p1] §ep2 §7has denied the trade\n") && out.contains("[p1 show] slot 0 DIAMOND:0 x5\n[p1 show] helmet"));
        out = run("cmd p1 trade p2", "cmd p2 trade accept p1", "click p1 36", "stop", "show p1");
        assertTrue(out, out.contains("has denied the trade\n") && out.contains("[p1 show] slot 0 DIAMOND:0 x5\n[p1 show] helmet"));
    }
}
