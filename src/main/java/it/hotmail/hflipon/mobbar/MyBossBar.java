package it.hotmail.hflipon.mobbar;

import java.text.DecimalFormat;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Represents a mob bar in game.
 * 
 *
 */
class MyBossBar {

	// Format HP to 1 decimal
	private static final DecimalFormat toDecimal = new DecimalFormat("########.#");
	// Format HP to integer
	private static final DecimalFormat toInt = new DecimalFormat("########");
	
	// The bossBar in game
	private BossBar bar;
	// The id of the Entity
	private int id;
	// The last time it was updated
	private long lastUpdate;


	/**
	 * 
	 * @param e bossBar Entity
	 */
	public MyBossBar(LivingEntity e){
		this.id = e.getEntityId();
		// Needs a configured entry for the type, or the color lookup throws.
		this.bar = Bukkit.createBossBar(getBaseName(e), Configuration.getDefaultColor(e.getType()), Configuration.getDefaultStyle(e.getType()));
		// World time, not wall clock, so removal delays follow the world's tick counter.
		this.lastUpdate = e.getWorld().getTime();
	}

	/**
	 * 
	 * @param e bossbar Entity
	 * @param progress Entity HP in %
	 * @return bossbar Title 
	 */
	private String getName(LivingEntity e, double progress) {
		String name = getBaseName(e);
		// Uses the base value of max health, so modifiers on the attribute are not counted.
		double maxHp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
		if (Configuration.displayHP){
			if (Configuration.intHP){
				// Rounds up so a mob with a little health left never shows 0, e.g. 20 max at 0.01
				// shows 1/20.
				name += " "+ChatColor.RESET+toInt.format(Math.ceil(maxHp*progress))+"/"+toInt.format(Math.ceil(maxHp));
			}else{
				name += " "+ChatColor.RESET+toDecimal.format(maxHp*progress)+"/"+toDecimal.format(maxHp);
			}
		}
		return name;
	}

	private String getBaseName(LivingEntity e){
		String name = e.getCustomName();
		if (name == null){
			name = e.getName();
		}
		return name;
	}
	
	/**
	 * 
	 * @return The identification number of the boss bar
	 */
	public int getId(){
		return this.id;
	}

	/**
	 * 
	 * @return World time when last updated
	 */
	public long getLastUpdate(){
		return this.lastUpdate;
	}

	/**
	 * 
	 * @param progress % of HP
	 */
	public void Update(LivingEntity e, double progress){
		// Only this path refreshes lastUpdate; silentUpdate changes the bar without delaying its
		// removal.
		this.lastUpdate = e.getWorld().getTime();
		silentUpdate(e, progress);
	}

	/**
	 * 
	 * @param e bossbar Entity
	 * @param progress Entity HP in %
	 */
	public void silentUpdate(LivingEntity e, double progress){
		// Clamped to 0..1, the range a boss bar accepts, e.g. 1.2 becomes 1.
		if (progress < 0){
			progress = 0;
		}else if (progress > 1){
			progress = 1;
		}
		bar.setProgress(progress);

		// With displayHP off, the title keeps the name set at creation.
		if (Configuration.displayHP){
			bar.setTitle(getName(e, progress));
		}
	}

	/**
	 * 
	 * @param p Player to display bossbar to
	 */
	public void addPlayer(Player p){
		this.bar.addPlayer(p);
	}

	/**
	 * 
	 * @param p Player to remove bossbar to
	 */
	public void removePlayer(Player p){
		this.bar.removePlayer(p);
	}

	/**
	 * Remove bossbar from all players
	 */
	public void removeAll(){
		this.bar.removeAll();
	}

	/**
	 * @return List of player where the bossbar is displayed
	 */
	public List<Player> getPlayers(){
		return this.bar.getPlayers();
	}

	@Override
	public String toString(){
		return "Id: "+this.id+", Style: "+this.bar.getStyle()+", Color "+this.bar.getColor();
	}
}
