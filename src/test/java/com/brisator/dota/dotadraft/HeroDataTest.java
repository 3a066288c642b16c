/*
 * Checks HeroData's lookups by drawable, table index, API id and name, including that each hero's
 * image and API id lead back to the same object. Also checks what each lookup returns for the
 * blank slot image, an unknown API id and a name in the wrong case.
 */
package com.brisator.dota.dotadraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HeroDataTest {

    @Test
    public void looksHeroesUpByImageIndexApiIdAndName() {
        HeroData heroData = new HeroData();
        Hero antiMage = heroData.getHeroFromImage(R.drawable.hero_anti_mage);
        assertEquals("Anti-Mage", antiMage.getName());
        assertEquals(3, heroData.getHeroIndexFromImage(R.drawable.hero_anti_mage));
        assertEquals(3, heroData.getHeroIndexFromApiId(1));
        // assertSame requires the very object the image lookup returned, not an equal copy.
        assertSame(antiMage, heroData.getHeroFromIndex(3));
        // Each image and API id finds the hero it belongs to
        for (Hero hero : heroData.getHeroArray()) {
            assertSame(hero, heroData.getHeroFromImage(hero.getImageId()));
            assertSame(hero, heroData.getHeroFromIndex(heroData.getHeroIndexFromApiId(hero.getApiId())));
        }

        // Name lookup finds nothing until fillMap has run, so callers must call fillMap first.
        assertNull(heroData.getHeroFromName("Axe"));
        heroData.fillMap();
        assertEquals(2, heroData.getHeroFromName("Axe").getApiId());
        assertEquals("Carry, Nuker, Initiator, Escape", heroData.getHeroFromName("Invoker").getRoles());

        assertNull(heroData.getHeroFromImage(R.drawable.hero_blank_add));
        assertEquals(-1, heroData.getHeroIndexFromImage(R.drawable.hero_blank_add));
        // API id 0 belongs to no hero; both index lookups use -1 for not found.
        assertEquals(-1, heroData.getHeroIndexFromApiId(0));
        // Name lookup is case-sensitive: "axe" misses although "Axe" is found.
        assertNull(heroData.getHeroFromName("axe"));
    }
}
