/*
 * Shows online players who have an entry in LastLife.lives as clickable heads across five shared
 * 45-slot chest pages, and turns clicks on those pages into navigation. openPlayerListInv places
 * the border and navigation items on the static pages, opens page 1, and starts a task that runs
 * once per second and rebuilds the heads while the viewer stays on any of the pages. onClick
 * recognises the pages by title, blocks item movement, and maps the barrier, paper and head items
 * to MainGUI, another page, or PlayerManagementGUI for the named player. The static plugin
 * reference used for scheduling is set only in the constructor, so an instance must exist before
 * any page is opened.
 */
package me.evranex.lastlife.GUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Event handlers here only receive clicks once this object is registered as a listener, and this
 * instance also holds the PlayerManagementGUI used for head clicks.
 */
public class PlayerListGUI implements Listener {
     
	private static PlayerListGUI instance;
	/**
	 * Lazily creates the single instance on first use, but the constructor is public, so any
	 * further instance also overwrites the static main.
	 */
	public static PlayerListGUI getInstance() {
		if (instance == null)
			return instance = new PlayerListGUI();
		return instance;
	}
	
	/**
	 * Static but assigned in the constructor; openPlayerListInv uses it as the owning plugin of
	 * its timer.
	 */
	private static LastLife main;
	private PlayerManagementGUI playermanagementgui;
	
	public PlayerListGUI() {
		main = LastLife.getInstance();
		this.playermanagementgui = PlayerManagementGUI.getInstance();
	}
	
	/**
	 * Pages 1 to 5 stay null until the first openPlayerListInv call, and every viewer and every
	 * refresh task writes into these same objects.
	 */
	public static Inventory inv1, inv2, inv3, inv4, inv5;
    /**
     * The five static pages are made on the first call and shared by every viewer, so each
     * viewer's refresh and page buttons stay on the pages they see.
     */
    public static void openPlayerListInv(Player p) {
		if(inv1 == null) {
		// &8 translates to the same prefix as ChatColor.DARK_GRAY, so both the refresh task's and
		// onClick's title comparisons match these pages.
		inv1 = Bukkit.createInventory(null, 9 * 5, ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 1)"));
		inv2 = Bukkit.createInventory(null, 9 * 5, ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 2)"));
		inv3 = Bukkit.createInventory(null, 9 * 5, ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 3)"));
		inv4 = Bukkit.createInventory(null, 9 * 5, ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 4)"));
		inv5 = Bukkit.createInventory(null, 9 * 5, ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 5)"));
		}
		
		// Controls are placed again on every call, not only at creation; the barrier goes to slot
		// 40 on all five pages, and onClick maps that slot to MainGUI.
		ItemStack goback = new ItemStack(Material.BARRIER);
		ItemMeta meta = goback.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cGo Back"));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		goback.setItemMeta(meta);
		inv1.setItem(40, goback);
		inv2.setItem(40, goback);
		inv3.setItem(40, goback);
		inv4.setItem(40, goback);
		inv5.setItem(40, goback);
		
		ItemStack next = new ItemStack(Material.PAPER);
		meta = next.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aForward one Page"));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		next.setItemMeta(meta);
		// Page 5 gets no forward item because there is no page 6; its slot 26 gets a border pane
		// further down instead.
		inv1.setItem(26, next);
		inv2.setItem(26, next);
		inv3.setItem(26, next);
		inv4.setItem(26, next);
		
		ItemStack back = new ItemStack(Material.PAPER);
		meta = back.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cBack one Page"));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		back.setItemMeta(meta);
		// Page 1 gets no back item, and its slot 18 gets a border pane.
		inv2.setItem(18, back);
		inv3.setItem(18, back);
		inv4.setItem(18, back);
		inv5.setItem(18, back);
		
		// Panes fill the top row 0–8, the side slots 9, 17, 27 and 35 (plus 18 on page 1 and 26 on
		// page 5), and the bottom row 36–44 except 40. That leaves slots 10–16, 19–25 and 28–34
		// free, which gives 21 head slots per page.
		ItemStack border = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        meta = border.getItemMeta();
        meta.setDisplayName(" ");
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        border.setItemMeta(meta);
        inv1.setItem(0, border);
        inv1.setItem(1, border);
        inv1.setItem(2, border);
        inv1.setItem(3, border);
        inv1.setItem(4, border);
        inv1.setItem(5, border);
        inv1.setItem(6, border);
        inv1.setItem(7, border);
        inv1.setItem(8, border);
        inv1.setItem(9, border);
        inv1.setItem(17, border);
        inv1.setItem(18, border);
        inv1.setItem(27, border);
        inv1.setItem(35, border);
        inv1.setItem(36, border);
        inv1.setItem(37, border);
        inv1.setItem(38, border);
        inv1.setItem(39, border);
        inv1.setItem(41, border);
        inv1.setItem(42, border);
        inv1.setItem(43, border);
        inv1.setItem(44, border);
        
        inv2.setItem(0, border);
        inv2.setItem(1, border);
        inv2.setItem(2, border);
        inv2.setItem(3, border);
        inv2.setItem(4, border);
        inv2.setItem(5, border);
        inv2.setItem(6, border);
        inv2.setItem(7, border);
        inv2.setItem(8, border);
        inv2.setItem(9, border);
        inv2.setItem(17, border);
        inv2.setItem(27, border);
        inv2.setItem(35, border);
        inv2.setItem(36, border);
        inv2.setItem(37, border);
        inv2.setItem(38, border);
        inv2.setItem(39, border);
        inv2.setItem(41, border);
        inv2.setItem(42, border);
        inv2.setItem(43, border);
        inv2.setItem(44, border);
        
        inv3.setItem(0, border);
        inv3.setItem(1, border);
        inv3.setItem(2, border);
        inv3.setItem(3, border);
        inv3.setItem(4, border);
        inv3.setItem(5, border);
        inv3.setItem(6, border);
        inv3.setItem(7, border);
        inv3.setItem(8, border);
        inv3.setItem(9, border);
        inv3.setItem(17, border);
        inv3.setItem(27, border);
        inv3.setItem(35, border);
        inv3.setItem(36, border);
        inv3.setItem(37, border);
        inv3.setItem(38, border);
        inv3.setItem(39, border);
        inv3.setItem(41, border);
        inv3.setItem(42, border);
        inv3.setItem(43, border);
        inv3.setItem(44, border);
        
        inv4.setItem(0, border);
        inv4.setItem(1, border);
        inv4.setItem(2, border);
        inv4.setItem(3, border);
        inv4.setItem(4, border);
        inv4.setItem(5, border);
        inv4.setItem(6, border);
        inv4.setItem(7, border);
        inv4.setItem(8, border);
        inv4.setItem(9, border);
        inv4.setItem(17, border);
        inv4.setItem(27, border);
        inv4.setItem(35, border);
        inv4.setItem(36, border);
        inv4.setItem(37, border);
        inv4.setItem(38, border);
        inv4.setItem(39, border);
        inv4.setItem(41, border);
        inv4.setItem(42, border);
        inv4.setItem(43, border);
        inv4.setItem(44, border);
        
        inv5.setItem(0, border);
        inv5.setItem(1, border);
        inv5.setItem(2, border);
        inv5.setItem(3, border);
        inv5.setItem(4, border);
        inv5.setItem(5, border);
        inv5.setItem(6, border);
        inv5.setItem(7, border);
        inv5.setItem(8, border);
        inv5.setItem(9, border);
        inv5.setItem(17, border);
        inv5.setItem(27, border);
        inv5.setItem(26, border);
        inv5.setItem(35, border);
        inv5.setItem(36, border);
        inv5.setItem(37, border);
        inv5.setItem(38, border);
        inv5.setItem(39, border);
        inv5.setItem(41, border);
        inv5.setItem(42, border);
        inv5.setItem(43, border);
        inv5.setItem(44, border);

        // 105 is 7 heads per row times 3 rows times 5 pages. The count covers all online players,
        // and the warning appears only when the viewer's current view is the management panel,
        // which is checked before inv1 replaces it.
        if(Bukkit.getOnlinePlayers().size() > 7 * 15 && p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "LastLife Management Panel")) {
        	p.sendMessage(ChatColor.YELLOW + "There is only room for " + (7*15) + " players on the GUI, please use the command instead (" + ChatColor.GRAY + ChatColor.ITALIC + "/LastLife addlife {playername}" + ChatColor.YELLOW + ")");
        }
        
        p.openInventory(inv1);
        
        // Each call starts its own repeating task, which first runs at once and then every 20
        // ticks.
        new BukkitRunnable() {
			@Override
			public void run() {
				// Moving between pages keeps the task running, but closing the GUI or opening any
				// other inventory sends it to the else branch.
				if(p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "Manage Online Players (page 1)") || p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "Manage Online Players (page 2)") || p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "Manage Online Players (page 3)") || p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "Manage Online Players (page 4)") || p.getOpenInventory().getTitle().equals(ChatColor.DARK_GRAY + "Manage Online Players (page 5)")) {

					// Placement starts at slot 10 on page 1, the first head slot of the second
					// row.
					int slot = 10;
					int page = 1;
					for(Player all : Bukkit.getOnlinePlayers()) {
						
						// Only players in the lives map get a head; for other players slot and
						// page stay unchanged, so the heads stay packed with no gaps.
						if(LastLife.lives.containsKey(all.getUniqueId())) {

							// Checks whether the server's Material enum has PLAYER_HEAD; if it
							// does not, the older SKULL_ITEM with durability 3 (the player skull
							// variant) is used.
							boolean isNewVersion = Arrays.stream(Material.values()).map(Material::name).collect(Collectors.toList()).contains("PLAYER_HEAD");
							
							Material type = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");
					        ItemStack item = new ItemStack(type, 1);
					        if(!isNewVersion) item.setDurability((short) 3);
					        
					        SkullMeta meta = (SkullMeta) item.getItemMeta();
					        // onClick strips the aqua colour from this display name to look the
					        // player up again, and it uses the lore to tell a head apart from the
					        // other items.
					        meta.setOwner(all.getName());
					        meta.setDisplayName(ChatColor.AQUA + all.getName());
					        List<String> lore = new ArrayList<String>();
					        lore.add(ChatColor.DARK_GRAY + "Click this user to manage their lives");
					        meta.setLore(lore);
					        item.setItemMeta(meta);
					        
					        if(page == 1)inv1.setItem(slot, item);
					        if(page == 2)inv2.setItem(slot, item);
					        if(page == 3)inv3.setItem(slot, item);
					        if(page == 4)inv4.setItem(slot, item);
					        if(page == 5)inv5.setItem(slot, item);
					        
					        //Essentially checks slot 16 on the board. It makes sure to continue onto the next line.
					        if(slot == 16 || slot == 25 || slot == 34) { //slot 16 is the last slot in the line
					        	
					        	// Slots 16, 25 and 34 end the three head rows. After slot 16, slot
					        	// becomes 18 and the ++ below makes it 19; after slot 34 on pages
					        	// 1–4, page advances and slot 9 becomes 10 on the new page.
					        	if(slot == 34) {// change page + reset to first row
					        		// Slot 34 of page 5 is the 105th head slot, and returning ends
					        		// this run, so remaining players and the clearing pass wait
					        		// for the next tick.
					        		if(page == 5) return;
					        		page++;
					        		slot = 9;
					        	}
					        	
					        	if(slot == 16 || slot == 25)slot = slot + 2; //go to next line
					        }
					        slot++;
						}
						
						// Runs after every online player, with or without a head. It blanks the
						// head slots from the next free one onward, so heads of players who left
						// or lost their entry disappear, and later players in the same run fill
						// the cleared slots again.
						if(Bukkit.getOnlinePlayers().size() < (7*15)) { //clear the empty spot for when last player log off
							int pageclear = page;
							// Follows the same row and page order as placement. Starting at slot
							// 12 on page 1, it clears 12–16, 19–25 and 28–34, then moves to slot
							// 10 of page 2 and continues until it reaches slot 34 of page 5.
							for(int emptyslot = slot; pageclear != 5 || emptyslot != 34; emptyslot++) {
								if(pageclear == 1)inv1.setItem(emptyslot, null);
								if(pageclear == 2)inv2.setItem(emptyslot, null);
								if(pageclear == 3)inv3.setItem(emptyslot, null);
								if(pageclear == 4)inv4.setItem(emptyslot, null);
								if(pageclear == 5)inv5.setItem(emptyslot, null);
								//Essentially checks slot 16 on the board. It makes sure to continue onto the next line.
								if(emptyslot == 16 || emptyslot == 25 || emptyslot == 34) { //slot 16 is the last slot in the line
									
									if(emptyslot == 34) {// change page + reset to first row
										pageclear++;
										emptyslot = 9;
									}
									
									if(emptyslot == 16 || emptyslot == 25)emptyslot = emptyslot + 2; //go to next line
								}
							}
						}
					}
					
	        	} else {
	        		// Cancelling from inside run stops only this viewer's timer; the next
	        		// openPlayerListInv call starts a new one.
	        		cancel();
	        		return;
	        	}
			}
		}.runTaskTimer(main, 0, 20L);
	}
		
	@EventHandler
    public void onClick(InventoryClickEvent evt) {
		
		// Clicks on empty slots or on items without meta return before any cancelling, so the
		// server handles them normally.
		if(evt.getCurrentItem() == null)return;
		if(evt.getCurrentItem().getItemMeta() == null)return;
		
		Player p = (Player) evt.getWhoClicked();
		ItemStack item = evt.getCurrentItem();
		
		if(evt.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 1)"))) {
			// The cancel comes before the PLAYER check, so clicks in the viewer's own inventory
			// stay cancelled while a page is open.
			evt.setCancelled(true);
			if(evt.getClickedInventory().getType() == InventoryType.PLAYER)return;
			
			// Clicks in the player inventory have returned above, so getSlot is an index in the
			// page itself and matches the setItem indices.
			if(evt.getSlot() == 40) {
				MainGUI.openMainMenu(p);
			}
			
			// Only pages 1–4 hold the forward paper at 26.
			if(evt.getSlot() == 26) {
				p.openInventory(inv2);
			}
			
			// Border panes and paper have no lore, so lore plus the PLAYER_HEAD type marks a head.
			// The player is found by the stripped display name, so the lookup gives null if that
			// player has gone offline since the last refresh.
			if(item.getItemMeta().hasLore() && item.getType() == Material.PLAYER_HEAD) {
				playermanagementgui.openPlayerManagerInv(p, Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
			}
		}
		
		// Pages 2–4 add the back paper at 18 and differ from page 1 only in which pages the
		// buttons open.
		if(evt.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 2)"))) {
			evt.setCancelled(true);
			if(evt.getClickedInventory().getType() == InventoryType.PLAYER)return;
			
			if(evt.getSlot() == 40) {
				MainGUI.openMainMenu(p);
			}
			
			if(evt.getSlot() == 26) {
				p.openInventory(inv3);
			}
			
			if(evt.getSlot() == 18) {
				p.openInventory(inv1);
			}
			
			if(item.getItemMeta().hasLore() && item.getType() == Material.PLAYER_HEAD) {
				playermanagementgui.openPlayerManagerInv(p, Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
			}
		}
		
		if(evt.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 3)"))) {
			evt.setCancelled(true);
			if(evt.getClickedInventory().getType() == InventoryType.PLAYER)return;
			
			if(evt.getSlot() == 40) {
				MainGUI.openMainMenu(p);
			}
			
			if(evt.getSlot() == 26) {
				p.openInventory(inv4);
			}
			
			if(evt.getSlot() == 18) {
				p.openInventory(inv2);
			}
			
			if(item.getItemMeta().hasLore() && item.getType() == Material.PLAYER_HEAD) {
				playermanagementgui.openPlayerManagerInv(p, Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
			}
		}
		
		if(evt.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 4)"))) {
			evt.setCancelled(true);
			if(evt.getClickedInventory().getType() == InventoryType.PLAYER)return;
	
			if(evt.getSlot() == 40) {
				MainGUI.openMainMenu(p);
			}
			
			if(evt.getSlot() == 26) {
				p.openInventory(inv5);
			}
			
			if(evt.getSlot() == 18) {
				p.openInventory(inv3);
			}
			
			if(item.getItemMeta().hasLore() && item.getType() == Material.PLAYER_HEAD) {
				playermanagementgui.openPlayerManagerInv(p, Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
			}
		}
		
		// Page 5 handles back but not forward, matching the border pane on its slot 26.
		if(evt.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', "&8Manage Online Players (page 5)"))) {
			evt.setCancelled(true);
			if(evt.getClickedInventory().getType() == InventoryType.PLAYER)return;
			
			if(evt.getSlot() == 40) {
				MainGUI.openMainMenu(p);
			}
			
			if(evt.getSlot() == 18) {
				p.openInventory(inv4);
			}
			
			if(item.getItemMeta().hasLore() && item.getType() == Material.PLAYER_HEAD) {
				playermanagementgui.openPlayerManagerInv(p, Bukkit.getPlayer(ChatColor.stripColor(item.getItemMeta().getDisplayName())));
			}
		}
		
	}
}
