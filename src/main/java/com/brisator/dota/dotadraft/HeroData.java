/*
 * Builds a fixed catalogue of Dota 2 heroes and offers lookups over it. Each hero is a Hero field
 * built from a display name, a lowercase key string, a drawable resource id and a number. The
 * heroes array and the imageIds array list the same heroes in the same alphabetical order, so a
 * position found in one is valid in the other, and every index-based lookup relies on that. Field
 * initializers build every hero before the constructor runs, and the constructor then overrides
 * the roles of three of them. The name map starts empty, and only fillMap populates it, so it must
 * be called before getHeroFromName can find anything.
 */
package com.brisator.dota.dotadraft;

import java.util.HashMap;
import java.util.Map;

/*
* Class that contains an array of images, filled with the
* Dota2 hero images.
* */
public class HeroData {

    //heroes

    Hero hero_abaddon = new Hero(         "Abaddon",                "abaddon",              R.drawable.hero_abaddon,              102);
    /**
     * Every hero field follows the same argument order: display name, key string, drawable id,
     * then a number. getHeroIndexFromApiId stops at the first hero whose getApiId matches, so if
     * two fields shared an api value, the later one could never be found that way.
     */
    Hero hero_alchemist = new Hero(       "Alchemist",              "alchemist",            R.drawable.hero_alchemist,            73);
    Hero hero_ancient_apparition = new Hero( "Ancient Apparition",  "ancient-apparition",   R.drawable.hero_ancient_apparition,   68);
    /**
     * Field order here is alphabetical and does not follow the last argument. This hero passes 1
     * but sits at position 3 in heroes, so an api id cannot be used directly as an array index; it
     * has to go through getHeroIndexFromApiId.
     */
    Hero hero_anti_mage = new Hero(       "Anti-Mage",              "anti-mage",            R.drawable.hero_anti_mage,            1);
    Hero hero_arc_warden = new Hero(      "Arc Warden",             "arc-warden",           R.drawable.hero_arc_warden,           113);
    Hero hero_axe = new Hero(             "Axe",                    "axe",                  R.drawable.hero_axe,                  2);
    Hero hero_bane = new Hero(            "Bane",                   "bane",                 R.drawable.hero_bane,                 3);
    Hero hero_batrider = new Hero(        "Batrider",               "batrider",             R.drawable.hero_batrider,             65);
    Hero hero_beastmaster = new Hero(     "Beastmaster",            "beastmaster",          R.drawable.hero_beastmaster,          38);
    Hero hero_bloodseeker = new Hero(     "Bloodseeker",            "bloodseeker",          R.drawable.hero_bloodseeker,          4);
    Hero hero_bounty_hunter = new Hero(   "Bounty Hunter",          "bounty-hunter",        R.drawable.hero_bounty_hunter,        62);
    Hero hero_brewmaster = new Hero(      "Brewmaster",             "brewmaster",           R.drawable.hero_brewmaster,           78);
    Hero hero_bristleback = new Hero(     "Bristleback",            "bristleback",          R.drawable.hero_bristleback,          99);
    /**
     * The blank lines between letter groups are layout only. Only the order in which heroes appear
     * in heroes and imageIds affects any lookup.
     */
    Hero hero_broodmother = new Hero(     "Broodmother",            "broodmother",          R.drawable.hero_broodmother,          61);

    /**
     * The key string uses lowercase words joined by hyphens, while the display name keeps spaces
     * and capitals. The two are not interchangeable when matching text.
     */
    Hero hero_centaur_warrunner = new Hero( "Centaur Warrunner",    "centaur-warrunner",    R.drawable.hero_centaur_warrunner,    96);
    Hero hero_chaos_knight = new Hero(    "Chaos Knight",           "chaos-knight",         R.drawable.hero_chaos_knight,         81);
    Hero hero_chen = new Hero(            "Chen",                   "chen",                 R.drawable.hero_chen,                 66);
    Hero hero_clinkz = new Hero(          "Clinkz",                 "clinkz",               R.drawable.hero_clinkz,               56);
    Hero hero_clockwerk = new Hero(       "Clockwerk",              "clockwerk",            R.drawable.hero_clockwerk,            51);
    Hero hero_crystal_maiden = new Hero(  "Crystal Maiden",         "crystal-maiden",       R.drawable.hero_crystal_maiden,       5);

    Hero hero_dark_seer = new Hero(       "Dark Seer",              "dark-seer",            R.drawable.hero_dark_seer,            55);
    Hero hero_dazzle = new Hero(          "Dazzle",                 "dazzle",               R.drawable.hero_dazzle,               50);
    Hero hero_death_prophet = new Hero(  "Death Prophet",           "death-prophet",        R.drawable.hero_death_prophet,       43);
    Hero hero_disruptor = new Hero(       "Disruptor",              "disruptor",            R.drawable.hero_disruptor,            87);
    Hero hero_doom = new Hero(            "Doom",                   "doom",                 R.drawable.hero_doom,                 69);
    Hero hero_dragon_knight = new Hero(   "Dragon Knight",       "dragon-knight",         R.drawable.hero_dragon_knight,       49);
    Hero hero_drow_ranger = new Hero(     "Drow Ranger",          "drow-ranger",          R.drawable.hero_drow_ranger,          6);

    Hero hero_earth_spirit = new Hero(       "Earth Spirit",        "earth-spirit",         R.drawable.hero_earth_spirit,        107);
    Hero hero_earthshaker = new Hero(        "Earthshaker",         "earthshaker",          R.drawable.hero_earthshaker,           7);
    Hero hero_elder_titan = new Hero(        "Elder Titan",         "elder-titan",          R.drawable.hero_elder_titan,         103);
    Hero hero_ember_spirit = new Hero(       "Ember Spirit",       "ember-spirit",         R.drawable.hero_ember_spirit,         106);
    Hero hero_enchantress = new Hero(        "Enchantress",       "enchantress",          R.drawable.hero_enchantress,           58);
    Hero hero_enigma = new Hero(             "Enigma",              "enigma",               R.drawable.hero_enigma,               33);

    Hero hero_faceless_void = new Hero(    "Faceless Void",        "faceless-void",        R.drawable.hero_faceless_void,        41);
    /**
     * This group runs from Gyrocopter to Kunkka even though their initials differ. As with the
     * other groups, nothing in the code reads the grouping.
     */
    Hero hero_gyrocopter = new Hero( "Gyrocopter",               "gyrocopter",           R.drawable.hero_gyrocopter,            72);
    Hero hero_huskar = new Hero(    "Huskar",                 "huskar",               R.drawable.hero_huskar,                59);
    Hero hero_invoker = new Hero( "Invoker",                  "invoker",              R.drawable.hero_invoker,               74);
    Hero hero_io = new Hero(       "Io",                       "io",                   R.drawable.hero_io,                    91);
    Hero hero_jakiro = new Hero(    "Jakiro",                 "jakiro",               R.drawable.hero_jakiro,                64);
    Hero hero_juggernaut = new Hero( "Juggernaut",               "juggernaut",          R.drawable.hero_juggernaut,                8);
    Hero hero_keeper_of_the_light = new Hero(  "Keeper of the Light",  "keeper-of-the-light",        R.drawable.hero_keeper_of_the_light, 90);
    Hero hero_kunkka = new Hero(     "Kunkka",                 "kunkka",               R.drawable.hero_kunkka,                23);

    Hero hero_legion_commander = new Hero( "Legion Commander",   "legion-commander", R.drawable.hero_legion_commander,       104);
    Hero hero_leshrac = new Hero(           "Leshrac",            "leshrac",          R.drawable.hero_leshrac,                  52);
    Hero hero_lich = new Hero(              "Lich",                "lich",             R.drawable.hero_lich,                    31);
    Hero hero_lifestealer = new Hero(       "Lifestealer",         "lifestealer",      R.drawable.hero_lifestealer,              54);
    Hero hero_lina = new Hero(              "Lina",                 "lina",            R.drawable.hero_lina,                     25);
    Hero hero_lion = new Hero(              "Lion",                 "lion",            R.drawable.hero_lion,                     26);
    Hero hero_lone_druid = new Hero(        "Lone Druid",          "lone-druid",       R.drawable.hero_lone_druid,              80);
    Hero hero_luna = new Hero(              "Luna",               "luna",             R.drawable.hero_luna,                    48);
    Hero hero_lycan = new Hero(             "Lycan",               "lycan",           R.drawable.hero_lycan,                   77);

    Hero hero_magnus = new Hero(            "Magnus",              "magnus",          R.drawable.hero_magnus,                  97);
    Hero hero_medusa = new Hero(            "Medusa",             "medusa",           R.drawable.hero_medusa,                  94);
    Hero hero_meepo = new Hero(             "Meepo",               "meepo",           R.drawable.hero_meepo,                   82);
    Hero hero_mirana = new Hero(            "Mirana",             "mirana",           R.drawable.hero_mirana,                  9);
    Hero hero_morphling = new Hero(         "Morphling",        "morphling",         R.drawable.hero_morphling,               10);

    Hero hero_naga_siren = new Hero(        "Naga Siren",        "naga-siren",     R.drawable.hero_naga_siren,              89);
    /**
     * The display name keeps its apostrophe and the key string drops it. Lookups by name through
     * getHeroFromName match on whatever getName returns, so the exact text matters.
     */
    Hero hero_natures_prophet = new Hero(   "Nature's Prophet",  "natures-prophet",R.drawable.hero_natures_prophet, 53);
    Hero hero_necrophos = new Hero(         "Necrophos",           "necrophos",    R.drawable.hero_necrophos,                36);
    Hero hero_night_stalker = new Hero(     "Night Stalker",      "night-stalker", R.drawable.hero_night_stalker,  60);
    Hero hero_nyx_assassin = new Hero(  "Nyx Assassin",           "nyx-assassin",  R.drawable.hero_nyx_assassin,  88);

    Hero hero_ogre_magi = new Hero(         "Ogre Magi",           "ogre-magi",    R.drawable.hero_ogre_magi,  84);
    Hero hero_omniknight = new Hero(        "Omniknight",          "omniknight",   R.drawable.hero_omniknight,  57);
    Hero hero_oracle = new Hero(            "Oracle",                "oracle",     R.drawable.hero_oracle,  111);
    Hero hero_outworld_devourer = new Hero( "Outworld Devourer", "outworld-devourer",R.drawable.hero_outworld_devourer,76);

    Hero hero_phantom_assassin = new Hero(  "Phantom Assassin",  "phantom-assassin",R.drawable.hero_phantom_assassin,  44);
    Hero hero_phantom_lancer = new Hero(    "Phantom Lancer",    "phantom-lancer",  R.drawable.hero_phantom_lancer, 12);
    Hero hero_phoenix = new Hero(           "Phoenix",            "phoenix",        R.drawable.hero_phoenix, 110);
    Hero hero_puck = new Hero(              "Puck",                "puck",          R.drawable.hero_puck,   13);
    Hero hero_pudge = new Hero(             "Pudge",               "pudge",         R.drawable.hero_pudge,  14);
    Hero hero_pugna = new Hero(             "Pugna",                "pugna",        R.drawable.hero_pugna,  45);

    /**
     * This one-hero group still has to hold its alphabetical place, because its position in heroes
     * and in imageIds must be the same.
     */
    Hero hero_queen_of_pain = new Hero(     "Queen of Pain",        "queen-of-pain", R.drawable.hero_queen_of_pain, 39);

    Hero hero_razor = new Hero(             "Razor",                 "razor",        R.drawable.hero_razor,  15);
    Hero hero_riki = new Hero(              "Riki",                  "riki",         R.drawable.hero_riki,   32);
    Hero hero_rubick = new Hero(            "Rubick",               "rubick",        R.drawable.hero_rubick,  86);

    Hero hero_sand_king = new Hero(         "Sand King",          "sand-king",       R.drawable.hero_sand_king,       16);
    Hero hero_shadow_demon = new Hero(      "Shadow Demon",       "shadow-demon",    R.drawable.hero_shadow_demon,    79);
    Hero hero_shadow_fiend = new Hero(      "Shadow Fiend",       "shadow-fiend",    R.drawable.hero_shadow_fiend,    11);
    Hero hero_shadow_shaman = new Hero(     "Shadow Shaman",        "shadow-shaman", R.drawable.hero_shadow_shaman, 27);
    Hero hero_silencer = new Hero(          "Silencer",             "silencer",      R.drawable.hero_silencer,      75);
    Hero hero_skywrath_mage = new Hero(     "Skywrath Mage",   "skywrath-mage" ,       R.drawable.hero_skywrath_mage,  101);
    Hero hero_slardar = new Hero(           "Slardar",              "slardar",           R.drawable.hero_slardar,       28);
    Hero hero_slark = new Hero(             "Slark",                 "slark",            R.drawable.hero_slark,         93);
    Hero hero_sniper = new Hero(            "Sniper",                "sniper",           R.drawable.hero_sniper,        35);
    Hero hero_spectre = new Hero(           "Spectre",               "spectre",           R.drawable.hero_spectre,67);
    Hero hero_spirit_breaker = new Hero(    "Spirit Breaker",    "spirit-breaker",        R.drawable.hero_spirit_breaker, 71);
    Hero hero_storm_spirit = new Hero(      "Storm Spirit",          "storm-spirit",      R.drawable.hero_storm_spirit,  17);
    Hero hero_sven = new Hero(              "Sven",                   "sven",             R.drawable.hero_sven,          18);

    Hero hero_techies = new Hero(            "Techies",            "techies",             R.drawable.hero_techies,     105);
    Hero hero_templar_assassin = new Hero(   "Templar Assassin",    "templar-assassin",   R.drawable.hero_templar_assassin,              46);
    Hero hero_terrorblade = new Hero(        "Terrorblade",          "terrorblade",        R.drawable.hero_terrorblade,                   109);
    Hero hero_tidehunter = new Hero(         "Tidehunter",           "tidehunter",         R.drawable.hero_tidehunter,                    29);
    Hero hero_timbersaw = new Hero(          "Timbersaw",            "timbersaw",          R.drawable.hero_timbersaw,                     98);
    Hero hero_tinker = new Hero(             "Tinker",               "tinker",             R.drawable.hero_tinker,                        34);
    Hero hero_tiny = new Hero(               "Tiny",                  "tiny",              R.drawable.hero_tiny,                          19);
    Hero hero_treant_protector = new Hero(   "Treant Protector",    "treant-protector",   R.drawable.hero_treant_protector,              83);
    Hero hero_troll_warlord = new Hero(      "Troll Warlord",        "troll-warlord",      R.drawable.hero_troll_warlord,                 95);
    Hero hero_tusk = new Hero(               "Tusk",                   "tusk",             R.drawable.hero_tusk,                         100);

    Hero hero_undying = new Hero(             "Undying",              "undying",           R.drawable.hero_undying,                      85);
    Hero hero_ursa = new Hero(                "Ursa",                   "ursa",            R.drawable.hero_ursa,                        70);

    Hero hero_vengeful_spirit = new Hero(     "Vengeful Spirit",    "vengeful-spirit",     R.drawable.hero_vengeful_spirit,             20);
    Hero hero_venomancer = new Hero(          "Venomancer",           "venomancer",        R.drawable.hero_venomancer,                  40);
    Hero hero_viper = new Hero(               "Viper",                  "viper",           R.drawable.hero_viper,                      47);
    Hero hero_visage = new Hero(              "Visage",                  "visage",         R.drawable.hero_visage,                    92);

    Hero hero_warlock = new Hero(             "Warlock",                 "warlock",        R.drawable.hero_warlock,                   37);
    Hero hero_weaver = new Hero(              "Weaver",                   "weaver",        R.drawable.hero_weaver,                  63);
    Hero hero_windranger = new Hero(          "Windranger",              "windranger",     R.drawable.hero_windranger,              21);
    Hero hero_winter_wyvern = new Hero(       "Winter Wyvern",   "winter-wyvern",          R.drawable.hero_winter_wyvern,         112);
    Hero hero_witch_doctor = new Hero(        "Witch Doctor",          "witch-doctor",     R.drawable.hero_witch_doctor,           30);
    Hero hero_wraith_king = new Hero(         "Wraith King",           "wraith-king",      R.drawable.hero_wraith_king,           42);

    /**
     * This is the last hero field. All hero fields must stay declared above the heroes array,
     * because an instance initializer cannot refer to a field by simple name before that field is
     * declared.
     */
    Hero hero_zeus = new Hero(                "Zeus",                   "zeus",             R.drawable.hero_zeus,                  22);

    //Heroes by name
    Map<String, Hero> heroMap = new HashMap<String, Hero>();




    //ID array
    private Integer[] imageIds = {
            R.drawable.hero_abaddon,
            R.drawable.hero_alchemist,
            R.drawable.hero_ancient_apparition,
            R.drawable.hero_anti_mage,
            R.drawable.hero_arc_warden,
            R.drawable.hero_axe,
            R.drawable.hero_bane,
            R.drawable.hero_batrider,
            R.drawable.hero_beastmaster,
            R.drawable.hero_bloodseeker,
            R.drawable.hero_bounty_hunter,
            R.drawable.hero_brewmaster,
            R.drawable.hero_bristleback,
            R.drawable.hero_broodmother,

            R.drawable.hero_centaur_warrunner,
            R.drawable.hero_chaos_knight,
            R.drawable.hero_chen,
            R.drawable.hero_clinkz,
            R.drawable.hero_clockwerk,
            R.drawable.hero_crystal_maiden,

            R.drawable.hero_dark_seer,
            R.drawable.hero_dazzle,
            R.drawable.hero_death_prophet,
            R.drawable.hero_disruptor,
            R.drawable.hero_doom,
            R.drawable.hero_dragon_knight,
            R.drawable.hero_drow_ranger,

            R.drawable.hero_earth_spirit,
            R.drawable.hero_earthshaker,
            R.drawable.hero_elder_titan,
            R.drawable.hero_ember_spirit,
            R.drawable.hero_enchantress,
            R.drawable.hero_enigma,

            R.drawable.hero_faceless_void,
            R.drawable.hero_gyrocopter,
            R.drawable.hero_huskar,
            R.drawable.hero_invoker,
            R.drawable.hero_io,
            R.drawable.hero_jakiro,
            R.drawable.hero_juggernaut,
            R.drawable.hero_keeper_of_the_light,
            R.drawable.hero_kunkka,

            R.drawable.hero_legion_commander,
            R.drawable.hero_leshrac,
            R.drawable.hero_lich,
            R.drawable.hero_lifestealer,
            R.drawable.hero_lina,
            R.drawable.hero_lion,
            R.drawable.hero_lone_druid,
            R.drawable.hero_luna,
            R.drawable.hero_lycan,

            R.drawable.hero_magnus,
            R.drawable.hero_medusa,
            R.drawable.hero_meepo,
            R.drawable.hero_mirana,
            R.drawable.hero_morphling,

            R.drawable.hero_naga_siren,
            R.drawable.hero_natures_prophet,
            R.drawable.hero_necrophos,
            R.drawable.hero_night_stalker,
            R.drawable.hero_nyx_assassin,

            R.drawable.hero_ogre_magi,
            R.drawable.hero_omniknight,
            R.drawable.hero_oracle,
            R.drawable.hero_outworld_devourer,

            R.drawable.hero_phantom_assassin,
            R.drawable.hero_phantom_lancer,
            R.drawable.hero_phoenix,
            R.drawable.hero_puck,
            R.drawable.hero_pudge,
            R.drawable.hero_pugna,

            R.drawable.hero_queen_of_pain,

            R.drawable.hero_razor,
            R.drawable.hero_riki,
            R.drawable.hero_rubick,

            R.drawable.hero_sand_king,
            R.drawable.hero_shadow_demon,
            R.drawable.hero_shadow_fiend,
            R.drawable.hero_shadow_shaman,
            R.drawable.hero_silencer,
            R.drawable.hero_skywrath_mage,
            R.drawable.hero_slardar,
            R.drawable.hero_slark,
            R.drawable.hero_sniper,
            R.drawable.hero_spectre,
            R.drawable.hero_spirit_breaker,
            R.drawable.hero_storm_spirit,
            R.drawable.hero_sven,

            R.drawable.hero_techies,
            R.drawable.hero_templar_assassin,
            R.drawable.hero_terrorblade,
            R.drawable.hero_tidehunter,
            R.drawable.hero_timbersaw,
            R.drawable.hero_tinker,
            R.drawable.hero_tiny,
            R.drawable.hero_treant_protector,
            R.drawable.hero_troll_warlord,
            R.drawable.hero_tusk,

            R.drawable.hero_undying,
            R.drawable.hero_ursa,

            R.drawable.hero_vengeful_spirit,
            R.drawable.hero_venomancer,
            R.drawable.hero_viper,
            R.drawable.hero_visage,

            R.drawable.hero_warlock,
            R.drawable.hero_weaver,
            R.drawable.hero_windranger,
            R.drawable.hero_winter_wyvern,
            R.drawable.hero_witch_doctor,
            R.drawable.hero_wraith_king,

            R.drawable.hero_zeus
    };

    /**
     * Holds the same Hero objects as the fields, in exactly the order of imageIds, so heroes[i] is
     * the hero whose drawable is imageIds[i]. For example, index 0 is hero_abaddon in both arrays
     * and index 5 is hero_axe in both. Adding a hero means inserting it at the same position in
     * both arrays, or every index returned by getHeroIndexFromImage will point at the wrong hero
     * here.
     */
    private Hero[] heroes = {
            hero_abaddon,
            hero_alchemist,
            hero_ancient_apparition,
            hero_anti_mage,
            hero_arc_warden,
            hero_axe,
            hero_bane,
            hero_batrider,
            hero_beastmaster,
            hero_bloodseeker,
            hero_bounty_hunter,
            hero_brewmaster,
            hero_bristleback,
            hero_broodmother,

            hero_centaur_warrunner,
            hero_chaos_knight,
            hero_chen,
            hero_clinkz,
            hero_clockwerk,
            hero_crystal_maiden,

            hero_dark_seer,
            hero_dazzle,
            hero_death_prophet,
            hero_disruptor,
            hero_doom,
            hero_dragon_knight,
            hero_drow_ranger,

            hero_earth_spirit,
            hero_earthshaker,
            hero_elder_titan,
            hero_ember_spirit,
            hero_enchantress,
            hero_enigma,

            hero_faceless_void,
            hero_gyrocopter,
            hero_huskar,
            hero_invoker,
            hero_io,
            hero_jakiro,
            hero_juggernaut,
            hero_keeper_of_the_light,
            hero_kunkka,

            hero_legion_commander,
            hero_leshrac,
            hero_lich,
            hero_lifestealer,
            hero_lina,
            hero_lion,
            hero_lone_druid,
            hero_luna,
            hero_lycan,

            hero_magnus,
            hero_medusa,
            hero_meepo,
            hero_mirana,
            hero_morphling,

            hero_naga_siren,
            hero_natures_prophet,
            hero_necrophos,
            hero_night_stalker,
            hero_nyx_assassin,

            hero_ogre_magi,
            hero_omniknight,
            hero_oracle,
            hero_outworld_devourer,

            hero_phantom_assassin,
            hero_phantom_lancer,
            hero_phoenix,
            hero_puck,
            hero_pudge,
            hero_pugna,

            hero_queen_of_pain,

            hero_razor,
            hero_riki,
            hero_rubick,

            hero_sand_king,
            hero_shadow_demon,
            hero_shadow_fiend,
            hero_shadow_shaman,
            hero_silencer,
            hero_skywrath_mage,
            hero_slardar,
            hero_slark,
            hero_sniper,
            hero_spectre,
            hero_spirit_breaker,
            hero_storm_spirit,
            hero_sven,

            hero_techies,
            hero_templar_assassin,
            hero_terrorblade,
            hero_tidehunter,
            hero_timbersaw,
            hero_tinker,
            hero_tiny,
            hero_treant_protector,
            hero_troll_warlord,
            hero_tusk,

            hero_undying,
            hero_ursa,

            hero_vengeful_spirit,
            hero_venomancer,
            hero_viper,
            hero_visage,

            hero_warlock,
            hero_weaver,
            hero_windranger,
            hero_winter_wyvern,
            hero_witch_doctor,
            hero_wraith_king,

            hero_zeus
    };

    /**
     * Runs after all field initializers, so the hero fields and both arrays already exist when it
     * starts. The role changes therefore reach the very objects that heroes holds, and that
     * heroMap will hold once filled. The constructor does not call fillMap, so the map is still
     * empty when it returns.
     */
    public HeroData(){
        //modify some heroes individually
        hero_invoker.setRoles("Carry, Nuker, Initiator, Escape");
        // Techies gets the literal text none rather than a null or empty value.
        hero_techies.setRoles("none");
        // These calls replace whatever roles the Hero constructor set for these heroes, and the
        // last call made wins. Any later setRoles on the same hero would overwrite these values
        // again.
        hero_winter_wyvern.setRoles("Disabler, Lane Support, Nuker, Support");
    }





    /**
     * Method that returns the hero that has the image corresponding with
     * the given id parameters.
     *
     * @param id The id of the image
     * @return A Hero object, or null if not found
     */
    public Hero getHeroFromImage(int id) {
        // The enhanced for loop gives no counter, so the position is tracked by hand. It must be
        // incremented only after the comparison, so that a match returns the slot just tested.
        int index = 0;
        //check if there is a match on image id, return hero at that index
        for (int imgId : imageIds) {
            // Each Integer element is unboxed into the int imgId before the comparison. That makes
            // this a numeric equality test rather than a comparison of Integer references.
            if (imgId == id) {
                // Checks the parallel-array rule for the matched slot. It is evaluated only when
                // Java assertions are enabled; otherwise the hero at this index is returned
                // without any check.
                assert heroes[index].getImageId() == id;
                // Returns the first match found. For example, passing R.drawable.hero_alchemist
                // matches at index 1 and returns hero_alchemist.
                return heroes[index];
            }
            // This runs only when the slot did not match, which keeps index equal to the position
            // of the next imageIds element.
            index++;
        }

        // Reached when no drawable id matches, for example an id belonging to some other resource,
        // so callers must handle null.
        return null;
    }


    /**
     * Get backing array that contains all of the heroes stored as fields.
     * @return a Hero array
     */
    public Hero[] getHeroArray() {
        // Returns the internal array itself, not a copy. If a caller reorders or replaces its
        // elements, every index lookup here sees the change, and the array stops lining up with
        // imageIds.
        return heroes;
    }

    /**
     * Use the hero array as the base for a dictionary.
     */
    public void fillMap() {
        // Iterates in array order, so if two heroes returned the same name, the later one would
        // replace the earlier in the map. Calling this more than once simply writes the same
        // entries again.
        for (Hero h : heroes) {
            // The key is whatever getName returns. getHeroFromName then needs that exact string,
            // with the same case, spacing and punctuation.
            heroMap.put(h.getName(), h);
        }
    }



    /**
     * Get the index a hero has in an id array
     * @param id The image id of the hero
     * @return The index of the hero in the id array, or -1 if not found
     */
    public int getHeroIndexFromImage(int id) {
        // Performs the same scan as getHeroFromImage but returns the position instead of the hero.
        // For example, R.drawable.hero_abaddon gives 0 and R.drawable.hero_axe gives 5. Because
        // the arrays are parallel, the result is also a valid index into heroes for
        // getHeroFromIndex.
        int index = 0;
        for (int imgId : imageIds) {
            if (imgId == id) {
                // Returns the first matching position, so if a drawable id were listed twice, the
                // later entry would never be reported.
                return index;
            }
            index++;
        }
        // A result of -1 means no match. Callers must check for it before passing the result to
        // getHeroFromIndex, which would throw on -1.
        return -1;
    }

    /**
     * Get the index a hero has, in the heroes array
     * @param apiId The id of the hero
     * @return The index of the hero in the hero array, or -1 if not found
     */
    public int getHeroIndexFromApiId(int apiId) {
        // Searches heroes rather than imageIds and compares each hero's getApiId against the
        // argument. The result is a position in heroes, not the api id itself.
        int index = 0;
        for (Hero h : heroes) {
            // For example, hero_axe was built with 2 as its last argument and sits at index 5. If
            // getApiId reports that value, apiId 2 returns 5, not 2.
            if (h.getApiId() == apiId) {
                return index;
            }
            // The counter advances only past heroes that did not match, which keeps it in step
            // with the loop.
            index++;
        }
        // A result of -1 means no hero has that api id. It must be checked before it is used with
        // getHeroFromIndex.
        return -1;
    }

    /**
     * Get hero at that index.
     * @param index index in the heroes array
     * @return hero
     */
    public Hero getHeroFromIndex(int index) {
        // There is no bounds check. Any index outside 0 to heroes.length - 1, including the -1
        // returned by both index lookups, throws ArrayIndexOutOfBoundsException.
        return heroes[index];
    }

    /**
     * Get hero with that name straight from a map.
     * No clean-up is done, name has to be a direct match.
     * @param name string name of hero
     * @return Hero with that name
     */
    public Hero getHeroFromName(String name) {
        // Returns null until fillMap has run, and also for any name not stored, because
        // HashMap.get returns null for a missing key. A null name returns null as well, since
        // HashMap accepts null keys and fillMap stores none unless getName returns null.
        return heroMap.get(name);
    }

}
