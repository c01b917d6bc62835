/*
 * Builds a fixed, in-memory list of StaticRegion entries, each pairing a four-character custProv
 * code with a four-character custArea code, and defines the small StaticRegion holder they live
 * in. setList reuses a single mutable StaticRegion. It sets its codes and hands it to a list whose
 * add method stores a fresh copy, so every stored entry keeps the values it had at the moment it
 * was added. StaticRegion is a non-static inner class, so each instance belongs to an enclosing
 * Test. Its getters turn null fields into empty strings.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or constructors of its own. A caller needs a Test instance both to call setList
 * and to create StaticRegion objects, because StaticRegion is an inner class rather than a static
 * nested one.
 */
public class Test {


    /**
     * Fills and returns a list of StaticRegion entries, one add per province and area pair, from
     * "0011"/"1100" through "0054"/"5401". The entries are grouped by province, but the groups are
     * not in numeric order: "0046" appears in two separate runs, and "0023" comes after "0046".
     * Code that reads the list should not assume it is sorted.
     */
    public List<StaticRegion> setList(){
        // The list is an anonymous ArrayList subclass so that add can take a snapshot. The method
        // below changes one scratch object over and over, so storing that reference directly would
        // leave every slot pointing at one object holding only the last codes, "0054"/"5401".
        // Copying on add is what makes the repeated set-then-add pattern give distinct entries.
        List<StaticRegion> staticRegionList = new ArrayList<StaticRegion>() {
            @Override
            public boolean add(StaticRegion region) {
                // The new StaticRegion is bound to the enclosing Test instance, the same one that
                // owns the scratch object. Only this single-argument add is overridden, so copying
                // is guaranteed only for entries inserted through it. That includes any later add
                // a caller makes on the returned list.
                StaticRegion copy = new StaticRegion();
                // The private fields of the passed object are read directly, which Java allows
                // because StaticRegion is nested in the same top-level class. A null field is
                // copied as null rather than as the empty string the getters would report.
                copy.custProv = region.custProv;
                copy.custProvName = region.custProvName;
                copy.custArea = region.custArea;
                copy.custAreaName = region.custAreaName;
                // ArrayList.add appends at the end and returns true, so list order is exactly the
                // order of the add calls in setList.
                return super.add(copy);
            }
        };
        // Single scratch object shared by every add below. It is never itself placed in the list,
        // because add stores copies. A field that is not set before an add keeps whatever value
        // the previous entry left in it.
        StaticRegion staticRegion = new StaticRegion();
        staticRegion.setCustProv("0011");
        // The two name fields are set only here, to empty strings, and never touched again.
        // Through the shared scratch object, every entry in the list therefore carries empty
        // custProvName and custAreaName values.
        staticRegion.setCustProvName("");
        staticRegion.setCustArea("1100");
        staticRegion.setCustAreaName("");
        // First stored entry: custProv "0011" with custArea "1100". In every pair in this list,
        // the first two characters of custArea equal the last two characters of custProv, e.g.
        // "0013" with "1301".
        staticRegionList.add(staticRegion);

            // The extra indentation on the custProv lines through the "0015" group has no effect
            // on behaviour. "0012" gets a single entry, "1200", like "0011" before it.
            staticRegion.setCustProv("0012");
        staticRegion.setCustArea("1200");
        staticRegionList.add(staticRegion);

            // Group "0013": custArea "1301" through "1311", eleven entries. custProv is set again
            // before every add. A block can be moved or removed on its own only as long as that
            // line stays with it; otherwise the entry inherits the previous block's custProv.
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1301");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1302");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1303");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1304");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1305");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1306");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1307");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1308");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1309");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1310");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0013");
        staticRegion.setCustArea("1311");
        staticRegionList.add(staticRegion);
            // Group "0014": custArea "1401" through "1413", thirteen consecutive entries.
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1401");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1402");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1403");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1404");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1405");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1406");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1407");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1408");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1409");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1410");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1411");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1412");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0014");
        staticRegion.setCustArea("1413");
        staticRegionList.add(staticRegion);
            // Group "0015": custArea "1501" through "1512", twelve entries. It ends the first run
            // of custProv codes that begin with "001".
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1501");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1502");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1503");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1504");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1505");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1506");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1507");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1508");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1509");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1510");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1511");
        staticRegionList.add(staticRegion);
            staticRegion.setCustProv("0015");
        staticRegion.setCustArea("1512");
        staticRegionList.add(staticRegion);
        // Group "0021": custArea "2101" through "2114", fourteen entries. From here on the
        // statements are aligned normally; the data pattern is unchanged.
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2101");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2102");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2103");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2104");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2105");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2106");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2107");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2108");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2109");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2110");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2111");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2112");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2113");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0021");
        staticRegion.setCustArea("2114");
        staticRegionList.add(staticRegion);
        // Group "0022": custArea "2201" through "2209", nine entries. The next group jumps to
        // "0042" rather than continuing with "0023", which appears much later in the list.
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2201");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2202");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2203");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2204");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2205");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2206");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2207");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2208");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0022");
        staticRegion.setCustArea("2209");
        staticRegionList.add(staticRegion);
        // Group "0042" starts at custArea "4212", not "4201", and covers "4212" through "4216",
        // five entries. No custArea below "4212" is added for this custProv anywhere in the
        // method.
        staticRegion.setCustProv("0042");
        staticRegion.setCustArea("4212");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0042");
        staticRegion.setCustArea("4213");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0042");
        staticRegion.setCustArea("4214");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0042");
        staticRegion.setCustArea("4215");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0042");
        staticRegion.setCustArea("4216");
        staticRegionList.add(staticRegion);
        // Group "0043": custArea "4301" through "4314", fourteen entries.
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4301");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4302");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4303");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4304");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4305");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4306");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4307");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4308");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4309");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4310");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4311");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4312");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4313");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0043");
        staticRegion.setCustArea("4314");
        staticRegionList.add(staticRegion);
        // Group "0044": custArea "4401" through "4421", twenty-one entries. This ties with "0051"
        // as the largest single run in the list.
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4401");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4402");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4403");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4404");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4405");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4406");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4407");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4408");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4409");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4410");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4411");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4412");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4413");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4414");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4415");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4416");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4417");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4418");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4419");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4420");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0044");
        staticRegion.setCustArea("4421");
        staticRegionList.add(staticRegion);
        // Group "0045": custArea "4501" through "4514", fourteen entries.
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4501");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4502");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4503");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4504");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4505");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4506");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4507");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4508");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4509");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4510");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4511");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4512");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4513");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0045");
        staticRegion.setCustArea("4514");
        staticRegionList.add(staticRegion);
        // First run of "0046": custArea "4601" through "4607", seven entries. The remaining "0046"
        // areas are added in a second run after "0035", so a consumer that collects areas per
        // custProv must scan the whole list rather than stop at the end of this run.
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4601");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4602");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4603");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4604");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4605");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4606");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4607");
        staticRegionList.add(staticRegion);
        // Group "0023" follows the first "0046" run: custArea "2301" through "2313", thirteen
        // entries. Sorting the list by custProv would move this group between "0022" and "0031".
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2301");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2302");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2303");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2304");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2305");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2306");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2307");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2308");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2309");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2310");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2311");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2312");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0023");
        staticRegion.setCustArea("2313");
        staticRegionList.add(staticRegion);
        // "0031" has a single entry, custArea "3100". Its area code ends in "00", like "1100",
        // "1200" and "5000".
        staticRegion.setCustProv("0031");
        staticRegion.setCustArea("3100");
        staticRegionList.add(staticRegion);
        // Group "0032": custArea "3201" through "3214", fourteen entries.
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3201");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3202");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3203");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3204");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3205");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3206");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3207");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3208");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3209");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3210");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3211");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3212");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3213");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0032");
        staticRegion.setCustArea("3214");
        staticRegionList.add(staticRegion);
        // Group "0033": custArea "3301" through "3311", eleven entries.
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3301");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3302");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3303");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3304");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3305");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3306");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3307");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3308");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3309");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3310");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0033");
        staticRegion.setCustArea("3311");
        staticRegionList.add(staticRegion);
        // Group "0034": custArea "3401" through "3418", eighteen entries.
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3401");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3402");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3403");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3404");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3405");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3406");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3407");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3408");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3409");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3410");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3411");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3412");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3413");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3414");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3415");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3416");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3417");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0034");
        staticRegion.setCustArea("3418");
        staticRegionList.add(staticRegion);
        // Group "0035": custArea "3501" through "3505", five entries. It is the last group before
        // the list returns to "0046".
        staticRegion.setCustProv("0035");
        staticRegion.setCustArea("3501");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0035");
        staticRegion.setCustArea("3502");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0035");
        staticRegion.setCustArea("3503");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0035");
        staticRegion.setCustArea("3504");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0035");
        staticRegion.setCustArea("3505");
        staticRegionList.add(staticRegion);
        // Second run of "0046": custArea "4608" through "4619", twelve entries. It continues where
        // the first run stopped, at "4607", so the two runs do not overlap. Together they give
        // "0046" nineteen distinct areas, "4601" to "4619".
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4608");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4609");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4610");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4611");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4612");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4613");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4614");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4615");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4616");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4617");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4618");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0046");
        staticRegion.setCustArea("4619");
        staticRegionList.add(staticRegion);
        // "0050" has a single entry, custArea "5000".
        staticRegion.setCustProv("0050");
        staticRegion.setCustArea("5000");
        staticRegionList.add(staticRegion);
        // Group "0051": custArea "5101" through "5121", twenty-one entries.
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5101");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5102");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5103");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5104");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5105");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5106");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5107");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5108");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5109");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5110");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5111");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5112");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5113");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5114");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5115");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5116");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5117");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5118");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5119");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5120");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0051");
        staticRegion.setCustArea("5121");
        staticRegionList.add(staticRegion);
        // Group "0052": custArea "5201" through "5209", nine entries.
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5201");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5202");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5203");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5204");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5205");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5206");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5207");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5208");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0052");
        staticRegion.setCustArea("5209");
        staticRegionList.add(staticRegion);
        // Group "0053": custArea "5301" through "5317", seventeen entries.
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5301");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5302");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5303");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5304");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5305");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5306");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5307");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5308");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5309");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5310");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5311");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5312");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5313");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5314");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5315");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5316");
        staticRegionList.add(staticRegion);
        staticRegion.setCustProv("0053");
        staticRegion.setCustArea("5317");
        staticRegionList.add(staticRegion);
        // Final entry: "0054" with the single custArea "5401". This is also the state the scratch
        // object is left in when the method returns.
        staticRegion.setCustProv("0054");
        staticRegion.setCustArea("5401");
        staticRegionList.add(staticRegion);
        // The returned list holds 245 entries: the group sizes noted above,
        // 1+1+11+13+12+14+9+5+14+21+14+7+13+1+14+11+18+5+12+1+21+9+17+1. Each entry is its own
        // copy, and no custProv and custArea pair repeats. Each call builds a new list with new
        // copies, so changing one result does not affect another.
        return staticRegionList;
        }
    /**
     * Plain holder for two codes and two names. As a non-static inner class it must be created
     * from a Test instance, for example through testInstance.new StaticRegion() from outside Test.
     * The fields are read and written directly by the copying add in setList as well as through
     * the accessors below.
     */
    public class StaticRegion {
        /**
         * Four-character custProv code such as "0013". Within setList it is always set before an
         * entry is stored, so it is never null in the returned list.
         */
        private String custProv;
        /**
         * Name text for custProv. Every entry built by setList holds the empty string here.
         */
        private String custProvName;
        /**
         * Four-character custArea code such as "1301". Its first two characters match the last two
         * of custProv for every entry setList creates.
         */
        private String custArea;
        /**
         * Name text for custArea. Like custProvName, it is the empty string for every entry built
         * by setList.
         */
        private String custAreaName;

        public String getCustProv() {
            // A null field, as on a freshly constructed StaticRegion, is reported as the empty
            // string. Callers therefore never receive null from this getter, though the field
            // itself may still be null.
            return custProv==null?"":custProv;
        }

        /**
         * Stores the argument unchanged, including null and including a value of any length. No
         * check keeps it to the four-character form used in setList.
         */
        public void setCustProv(String custProv) {
            this.custProv = custProv;
        }

        public String getCustProvName() {
            // Same null-to-empty rule as getCustProv. For entries from setList the stored value is
            // already the empty string, so the result is the same either way.
            return custProvName==null?"":custProvName;
        }

        /**
         * Stores the argument unchanged. setList calls this only once, on the scratch object,
         * before the first add.
         */
        public void setCustProvName(String custProvName) {
            this.custProvName = custProvName;
        }

        public String getCustArea() {
            // Returns the empty string when custArea was never set or was set to null, otherwise
            // the stored code, e.g. "4608" for the first entry of the second "0046" run.
            return custArea==null?"":custArea;
        }

        public void setCustArea(String custArea) {
            // Stores the argument unchanged. In setList it is called before every add, which is
            // what gives each copied entry its own custArea.
            this.custArea = custArea;
        }

        public String getCustAreaName() {
            // Same null-to-empty rule as the other getters, so a consumer can compare names
            // without a null check.
            return custAreaName==null?"":custAreaName;
        }

        public void setCustAreaName(String custAreaName) {
            // Stores the argument unchanged. Like setCustProvName, setList calls it only once
            // before the first add, so every copy inherits the same empty value.
            this.custAreaName = custAreaName;
        }
    }
}
