// Stand-in for Minecraft 1.16.1's ServerAdvancementLoader (class_2989): the advancements of the vanilla data pack by
// id (no recipe advancements). With no criteria triggers here, each has one criterion, "requirement"; the tab roots
// show no toast, as in the game. (G) recalled names: method_12896 get, method_12893 getAdvancements.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    private static final String[] IDS = {
            "story/root", "story/mine_stone", "story/upgrade_tools", "story/smelt_iron", "story/obtain_armor", "story/lava_bucket",
            "story/iron_tools", "story/deflect_arrow", "story/form_obsidian", "story/mine_diamond", "story/enter_the_nether",
            "story/shiny_gear", "story/enchant_item", "story/cure_zombie_villager", "story/follow_ender_eye", "story/enter_the_end",
            "nether/root", "nether/return_to_sender", "nether/find_bastion", "nether/obtain_ancient_debris", "nether/fast_travel",
            "nether/find_fortress", "nether/obtain_crying_obsidian", "nether/distract_piglin", "nether/ride_strider",
            "nether/uneasy_alliance", "nether/loot_bastion", "nether/use_lodestone", "nether/netherite_armor",
            "nether/get_wither_skull", "nether/obtain_blaze_rod", "nether/charge_respawn_anchor", "nether/explore_nether",
            "nether/summon_wither", "nether/brew_potion", "nether/create_beacon", "nether/all_potions", "nether/create_full_beacon",
            "nether/all_effects",
            "end/root", "end/kill_dragon", "end/dragon_egg", "end/enter_end_gateway", "end/respawn_dragon", "end/dragon_breath",
            "end/find_end_city", "end/elytra", "end/levitate",
            "adventure/root", "adventure/voluntary_exile", "adventure/kill_a_mob", "adventure/trade", "adventure/honey_block_slide", "adventure/ol_betsy",
            "adventure/sleep_in_bed", "adventure/hero_of_the_village", "adventure/throw_trident", "adventure/shoot_arrow",
            "adventure/kill_all_mobs", "adventure/totem_of_undying", "adventure/summon_iron_golem", "adventure/two_birds_one_arrow",
            "adventure/whos_the_pillager_now", "adventure/arbalistic", "adventure/adventuring_time", "adventure/very_very_frightening",
            "adventure/sniper_duel", "adventure/bullseye",
            "husbandry/root", "husbandry/safely_harvest_honey", "husbandry/breed_an_animal", "husbandry/tame_an_animal",
            "husbandry/fishy_business", "husbandry/silk_touch_nest", "husbandry/plant_seed", "husbandry/breed_all_animals",
            "husbandry/complete_catalogue", "husbandry/tactical_fishing", "husbandry/balanced_diet", "husbandry/obtain_netherite_hoe"};
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    /**
     * The map is filled once from the fixed id list, while the game's loader builds advancements
     * from the data packs' JSON on each resource reload, so data-pack advancements appear there
     * but never here.
     */
    public class_2989() {
        for (String id : IDS) {
            class_2960 identifier = new class_2960(id);
            // Every entry gets the same field_1167 rewards, while some vanilla advancements, such
            // as adventure/adventuring_time, grant experience in the game.
            this.advancements.put(identifier, new class_161(identifier, new class_185(!id.endsWith("/root")), class_170.field_1167, "requirement"));
        }
    }

    public class_161 method_12896(class_2960 id) {
        return this.advancements.get(id);
    }

    public Collection<class_161> method_12893() {
        return Collections.unmodifiableCollection(this.advancements.values());
    }
}
