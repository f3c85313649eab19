// Stand-in for the app's backend flight search, which can't be had here: builds the reply of
// POST /ixnemex/searchflights (dto/SearchFlightResponse) from data/schedule.json, the partners and
// the currency table, deterministically.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static standin.StandInServer.str;

final class FlightSearch {

    /** Date-times as the app parses them: AppUtils.getTime / getTimeDifference use yyyy-MM-dd'T'HH:mm:ss. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Request dates as the app sends them (Constants.getParseFormattoDate(..., "yyyyMMdd")). */
    static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter SORT_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** Slot codes of FlightsSrpActivity's time filters: hours 0-5, 6-11, 12-17, 18-23. */
    private static final String[] SLOTS = {"0006", "0612", "1206", "1200"};
    private static final String[] STOPS_EN = {"Non-stop", "1 Stop", "2 Stops"};
    private static final String[] STOPS_AR = {"بدون توقف", "توقف واحد", "توقفان"};

    private final StandInServer s;

    FlightSearch(StandInServer server) {
        this.s = server;
        for (JsonElement f : server.schedule.getAsJsonArray("flights"))       // fail fast on bad data
            for (JsonElement seg : f.getAsJsonObject().getAsJsonArray("segments"))
                for (String k : new String[]{"from", "to"})
                    if (!server.airports.containsKey(str(seg.getAsJsonObject(), k)))
                        throw new IllegalStateException("schedule.json names an unknown airport: " + seg);
    }

    record Seg(String flight, String from, String to, LocalDateTime dep, LocalDateTime arr, int minutes) {}

    /** One direction of a trip; minutes is the elapsed time from first departure to last arrival. */
    record Leg(List<Seg> segs, int minutes, double fare) {
        Seg first() { return segs.get(0); }
        Seg last() { return segs.get(segs.size() - 1); }
    }

    JsonObject search(JsonObject req) {
        String from = str(req, "From").trim().toUpperCase(Locale.ROOT);
        String to = str(req, "To").trim().toUpperCase(Locale.ROOT);
        if (from.isEmpty() || to.isEmpty()) throw bad("From and To are required");
        LocalDate depart = date(req, "DepartureDate");
        if (depart == null) throw bad("DepartureDate is required (yyyyMMdd)");
        String trip = str(req, "TripType");
        boolean round = trip.equalsIgnoreCase("RoundTrip") || trip.equalsIgnoreCase("Return");
        LocalDate back = round ? date(req, "ReturnDate") : null;
        if (round && back == null) throw bad("ReturnDate is required (yyyyMMdd) for a RoundTrip");
        if (round && back.isBefore(depart)) throw bad("ReturnDate is before DepartureDate");
        int adults = count(req, "Adults"), children = count(req, "Children"), infants = count(req, "Infant");
        if (adults < 1) throw bad("at least one adult is required");
        if (infants > adults) throw bad("at most one infant per adult");
        String cabin = cabin(str(req, "CLASS"));
        String currency = str(req, "Currency").isBlank() ? str(s.schedule, "baseCurrency") : str(req, "Currency").toUpperCase(Locale.ROOT);
        if (!s.rates.has(currency)) throw bad("unknown Currency: " + currency);
        double rate = s.rates.get(currency).getAsDouble();
        double cabinFactor = s.schedule.getAsJsonObject("cabins").get(cabin).getAsDouble();
        JsonObject shares = s.schedule.getAsJsonObject("passengerShares");

        List<Leg> onward = legs(from, to, depart);
        List<Leg> inward = round ? legs(to, from, back) : List.of();
        List<Leg[]> trips = new ArrayList<>();
        for (Leg o : onward) {
            if (!round) trips.add(new Leg[]{o, null});
            else for (Leg r : inward)        // the return must leave at least an hour after landing
                if (!utc(r.first().dep(), r.first().from()).isBefore(utc(o.last().arr(), o.last().to()).plusHours(1)))
                    trips.add(new Leg[]{o, r});
        }

        record Group(JsonArray offers, double price, String key) {}
        List<Group> sorted = new ArrayList<>();
        for (Leg[] t : trips) {
            double fare = (t[0].fare() + (t[1] == null ? 0 : t[1].fare())) * cabinFactor;
            List<JsonObject> offers = new ArrayList<>();
            for (JsonObject p : s.partners) {
                if (!sells(p, t)) continue;
                double factor = p.get("priceFactor").getAsDouble(), fee = p.get("feePerPassenger").getAsDouble();
                double adult = money((fare * shares.get("adult").getAsDouble() * factor + fee) * rate);
                double child = money((fare * shares.get("child").getAsDouble() * factor + fee) * rate);
                double infant = money(fare * shares.get("infant").getAsDouble() * factor * rate);
                double total = money(adult * adults + child * children + infant * infants);
                JsonObject price = new JsonObject();
                price.addProperty("includesTax", true);
                price.addProperty("totalPrice", total);
                price.addProperty("adultPrice", adult);
                price.addProperty("childPrice", child);
                price.addProperty("infantPrice", infant);
                price.addProperty("currencyCode", currency);
                price.addProperty("name", str(p, "name"));
                offers.add(item(req, p, t, cabin, price, currency, adults, children, infants));
            }
            if (offers.isEmpty()) continue;
            offers.sort(Comparator.comparingDouble(FlightSearch::total));  // stable: partner order breaks ties
            JsonArray g = new JsonArray();
            offers.forEach(g::add);
            String key = t[0].first().dep().format(SORT_TIME) + flights(t[0])
                    + (t[1] == null ? "" : t[1].first().dep().format(SORT_TIME) + flights(t[1]));
            sorted.add(new Group(g, total(offers.get(0)), key));
        }
        // cheapest first (the app tags responseList[0][0] as cheapest), then by departure
        sorted.sort(Comparator.comparingDouble(Group::price).thenComparing(Group::key));
        JsonArray groups = new JsonArray();
        sorted.forEach(g -> groups.add(g.offers()));
        return response(groups, round);
    }

    /** Flights from the schedule on the route and date, laid out on real dates, by departure time. */
    private List<Leg> legs(String from, String to, LocalDate date) {
        List<Leg> out = new ArrayList<>();
        int minConnect = s.schedule.get("minConnectionMinutes").getAsInt();
        for (JsonElement fe : s.schedule.getAsJsonArray("flights")) {
            JsonObject f = fe.getAsJsonObject();
            JsonArray segs = f.getAsJsonArray("segments");
            if (!str(segs.get(0).getAsJsonObject(), "from").equals(from)
                    || !str(segs.get(segs.size() - 1).getAsJsonObject(), "to").equals(to)) continue;
            if (f.has("days") && !has(f.getAsJsonArray("days"), String.valueOf(date.getDayOfWeek().getValue()))) continue;
            List<Seg> laid = new ArrayList<>();
            LocalDateTime prevArr = null;
            for (JsonElement se : segs) {
                JsonObject sg = se.getAsJsonObject();
                LocalTime t = LocalTime.parse(str(sg, "dep"));
                LocalDateTime dep = prevArr == null ? date.atTime(t) : prevArr.toLocalDate().atTime(t);
                if (prevArr != null && dep.isBefore(prevArr.plusMinutes(minConnect))) dep = dep.plusDays(1);
                int minutes = sg.get("minutes").getAsInt();
                String a = str(sg, "from"), b = str(sg, "to");
                LocalDateTime arr = dep.plusMinutes(minutes + offset(b) - offset(a));
                laid.add(new Seg(str(sg, "flight"), a, b, dep, arr, minutes));
                prevArr = arr;
            }
            Seg first = laid.get(0), last = laid.get(laid.size() - 1);
            int total = (int) Duration.between(utc(first.dep(), first.from()), utc(last.arr(), last.to())).toMinutes();
            out.add(new Leg(laid, total, f.get("fare").getAsDouble()));
        }
        out.sort(Comparator.comparing((Leg l) -> l.first().dep()).thenComparing(l -> l.first().flight()));
        return out;
    }

    /** One booking option (dto/ResponseListItem) of a partner for a trip. */
    private JsonObject item(JsonObject req, JsonObject p, Leg[] t, String cabin, JsonObject price,
                            String currency, int adults, int children, int infants) {
        JsonObject o = new JsonObject();
        o.add("outboundLeg", leg(t[0], cabin));
        JsonObject in = t[1] == null ? new JsonObject() : leg(t[1], cabin);
        if (t[1] == null) in.add("segments", new JsonArray());        // one-way: empty, never null
        o.add("inboundLeg", in);
        o.addProperty("Leg1", flights(t[0]));
        if (t[1] != null) o.addProperty("Leg2", flights(t[1]));
        String code = str(p, "code");
        o.addProperty("Source", code);
        o.addProperty("PartnerCode", code);
        o.addProperty("partnerLogo_en", s.url(str(p, "logo")));
        o.addProperty("partnerLogo_ar", s.url(str(p, "logo")));
        o.addProperty("dlClickId", str(p, "clickParam"));
        o.addProperty("fareType", str(p, "fareType"));
        int stops = t[0].segs().size() - 1;
        o.addProperty("NumStops", String.valueOf(stops));
        o.addProperty("NumStops_AR", arabicDigits(stops));
        o.addProperty("NumStops_R", t[1] == null ? "" : String.valueOf(t[1].segs().size() - 1));
        o.addProperty("NumStops_R_AR", t[1] == null ? "" : arabicDigits(t[1].segs().size() - 1));
        o.add("priceInfo", price);
        o.addProperty("SortKey", price.get("totalPrice").getAsDouble());
        o.add("moreFlights", new JsonArray());
        o.addProperty("onWardDepTime", t[0].first().dep().getHour());
        o.addProperty("onWardArrTime", t[0].last().arr().getHour());
        if (t[1] != null) {
            o.addProperty("returnDepTime", t[1].first().dep().getHour());
            o.addProperty("returnArrTime", t[1].last().arr().getHour());
        }
        // The app appends "&<dlClickId>=<click id>", so the link always carries a query string.
        StringBuilder link = new StringBuilder(s.url(str(p, "url"))).append("?from=").append(t[0].first().from())
                .append("&to=").append(t[0].last().to())
                .append("&depart=").append(t[0].first().dep().toLocalDate().format(REQUEST_DATE));
        if (t[1] != null) link.append("&return=").append(t[1].first().dep().toLocalDate().format(REQUEST_DATE));
        link.append("&flights=").append(flights(t[0]).replace(" ", ""));
        if (t[1] != null) link.append(",").append(flights(t[1]).replace(" ", ""));
        link.append("&cabin=").append(cabin).append("&adults=").append(adults).append("&children=").append(children)
                .append("&infants=").append(infants).append("&currency=").append(currency)
                .append("&price=").append(price.get("totalPrice").getAsString())
                .append("&locale=").append(URLEncoder.encode(str(req, "Locale").isBlank() ? "en" : str(req, "Locale"), StandardCharsets.UTF_8));
        o.addProperty("deeplinkURL", link.toString());
        return o;
    }

    /** dto/OutboundLeg or InboundLeg: segments of dto/Segment. */
    private JsonObject leg(Leg l, String cabin) {
        JsonArray segs = new JsonArray();
        for (int i = 0; i < l.segs().size(); i++) {
            Seg g = l.segs().get(i);
            JsonObject o = new JsonObject();
            o.addProperty("DepartureAirportCode", g.from());
            o.addProperty("ArrivalAirportCode", g.to());
            o.addProperty("DepDateTime", g.dep().format(DATE_TIME));
            o.addProperty("DepartureDateTime", g.dep().format(DATE_TIME));
            o.addProperty("ArrDateTime", g.arr().format(DATE_TIME));
            o.addProperty("ArrivalDateTime", g.arr().format(DATE_TIME));
            o.addProperty("DepSortTime", g.dep().format(SORT_TIME));
            o.addProperty("ArrSortTime", g.arr().format(SORT_TIME));
            o.addProperty("FlightTime", g.minutes());
            o.addProperty("ToalFlightTime", l.minutes());               // whole leg, as the sorts read segment 0
            o.addProperty("FlightTimeFormat", l.minutes() / 60 + "h " + l.minutes() % 60 + "m");
            o.addProperty("LayoverTime", i + 1 < l.segs().size()
                    ? (int) Duration.between(g.arr(), l.segs().get(i + 1).dep()).toMinutes() : 0);
            o.addProperty("flightClass", cabin);
            String code = g.flight().substring(0, 2);
            JsonObject airline = s.airlines.get(code);
            JsonObject fn = new JsonObject();
            fn.addProperty("designator", code);
            fn.addProperty("number", g.flight().substring(2));
            fn.addProperty("airlineName", airline == null ? code : str(airline, "name"));
            fn.addProperty("airlineName_Arb", airline == null ? code : str(airline, "name_ar"));
            fn.addProperty("airlineImage", airline == null ? "" : s.url(str(airline, "logo")));
            o.add("flightNumber", fn);
            segs.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("segments", segs);
        return o;
    }

    /** dto/SearchFlightResponse plus the filter summaries FlightsSrpActivity reads. */
    private JsonObject response(JsonArray groups, boolean round) {
        TreeMap<String, JsonObject> airlinesAll = new TreeMap<>(), airlinesOut = new TreeMap<>(), airlinesBack = new TreeMap<>();
        TreeSet<Integer> stops = new TreeSet<>();
        List<TreeSet<String>> slots = List.of(new TreeSet<>(), new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        double min = 0, max = 0;
        for (int i = 0; i < groups.size(); i++) {
            JsonObject first = groups.get(i).getAsJsonArray().get(0).getAsJsonObject();
            double total = total(first);
            min = i == 0 ? total : Math.min(min, total);
            max = i == 0 ? total : Math.max(max, total);
            JsonArray out = first.getAsJsonObject("outboundLeg").getAsJsonArray("segments");
            JsonArray back = first.getAsJsonObject("inboundLeg").getAsJsonArray("segments");
            summarize(out, airlinesOut, airlinesAll, stops, slots.get(0), slots.get(1));
            if (back.size() > 0) summarize(back, airlinesBack, airlinesAll, stops, slots.get(2), slots.get(3));
        }
        JsonObject r = new JsonObject();
        r.add("ResponseList", groups);
        r.add("AirlineFilterList", values(airlinesAll));
        r.add("AirlineFilterListOnward", values(airlinesOut));
        r.add("AirlineFilterListReturn", values(airlinesBack));
        JsonArray stopsList = new JsonArray();
        for (int n : stops) {
            JsonObject f = new JsonObject();
            f.addProperty("val", n + 1);          // ActivityDataObserver lowers every val by one before use
            f.addProperty("displyName", STOPS_EN[Math.min(n, 2)]);
            f.addProperty("displyName_ar", STOPS_AR[Math.min(n, 2)]);
            f.addProperty("isSelected", false);
            stopsList.add(f);
        }
        r.add("StopsFilterList", stopsList);
        JsonObject pf = new JsonObject();
        pf.addProperty("minPrice", min);
        pf.addProperty("maxPrice", max);
        r.add("PriceFilterList", pf);
        JsonObject pi = new JsonObject();
        pi.addProperty("min", min);
        pi.addProperty("max", max);
        r.add("priceInfo", pi);
        String[] keys = {"DepartureTimes", "ArrivalTimes", "DepartureTimesReturnJourney", "ArrivalTimesReturnJourney"};
        for (int i = 0; i < 4; i++) {
            JsonArray a = new JsonArray();
            for (String code : SLOTS) if (slots.get(i).contains(code)) a.add(code);
            if (i < 2 || round) r.add(keys[i], a);
        }
        return r;
    }

    private void summarize(JsonArray segs, Map<String, JsonObject> leg, Map<String, JsonObject> all,
                           TreeSet<Integer> stops, TreeSet<String> dep, TreeSet<String> arr) {
        stops.add(segs.size() - 1);
        dep.add(slot(str(segs.get(0).getAsJsonObject(), "DepDateTime")));
        arr.add(slot(str(segs.get(segs.size() - 1).getAsJsonObject(), "ArrDateTime")));
        for (JsonElement e : segs) {
            JsonObject fn = e.getAsJsonObject().getAsJsonObject("flightNumber");
            JsonObject f = new JsonObject();
            f.addProperty("Code", str(fn, "designator"));
            f.addProperty("Name_en", str(fn, "airlineName"));
            f.addProperty("Name_ar", str(fn, "airlineName_Arb"));
            f.addProperty("isSelected", false);
            leg.put(str(fn, "designator"), f);
            all.put(str(fn, "designator"), f);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private boolean sells(JsonObject partner, Leg[] t) {
        if (!partner.has("airlines")) return true;
        for (Leg l : t)
            if (l != null) for (Seg g : l.segs()) if (!has(partner.getAsJsonArray("airlines"), g.flight().substring(0, 2))) return false;
        return true;
    }

    private static boolean has(JsonArray values, String value) {
        for (JsonElement e : values) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private String cabin(String requested) {
        if (requested.isBlank()) return "Economy";
        for (Map.Entry<String, JsonElement> e : s.schedule.getAsJsonObject("cabins").entrySet())
            if (e.getKey().equalsIgnoreCase(requested.replace(" ", ""))) return e.getKey();
        for (Map.Entry<String, JsonElement> e : s.schedule.getAsJsonObject("cabinCodes").entrySet())
            if (e.getKey().equalsIgnoreCase(requested)) return e.getValue().getAsString();
        throw bad("unknown CLASS: " + requested);
    }

    private static LocalDate date(JsonObject req, String key) {
        String v = str(req, key).trim();
        if (v.isEmpty()) return null;
        try {
            return v.contains("-") ? LocalDate.parse(v) : LocalDate.parse(v, REQUEST_DATE);
        } catch (DateTimeParseException e) {
            throw bad(key + " must be yyyyMMdd: " + v);
        }
    }

    private static int count(JsonObject req, String key) {
        String v = str(req, key).trim();
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw bad(key + " must be a number: " + v);
        }
    }

    private int offset(String airport) { return s.airports.get(airport).get("utcOffset").getAsInt(); }

    private LocalDateTime utc(LocalDateTime local, String airport) { return local.minusMinutes(offset(airport)); }

    private static String slot(String dateTime) {
        return SLOTS[LocalDateTime.parse(dateTime, DATE_TIME).getHour() / 6];
    }

    private static String flights(Leg l) {
        StringBuilder b = new StringBuilder();
        for (Seg g : l.segs()) b.append(b.length() == 0 ? "" : ",").append(g.flight(), 0, 2).append(' ').append(g.flight().substring(2));
        return b.toString();
    }

    private static String arabicDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (char c : String.valueOf(n).toCharArray()) b.append((char) ('٠' + (c - '0')));
        return b.toString();
    }

    private static double total(JsonObject item) {
        return item.getAsJsonObject("priceInfo").get("totalPrice").getAsDouble();
    }

    private static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static JsonArray values(Map<String, JsonObject> m) {
        JsonArray a = new JsonArray();
        m.values().forEach(a::add);
        return a;
    }

    private static StandInServer.HttpError bad(String message) {
        return new StandInServer.HttpError(400, message);
    }
}
