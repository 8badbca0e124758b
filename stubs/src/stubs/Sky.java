// Stands in for the planets page, the chart site (cities and regions, from stubs/data/places.txt), the
// natal report site and its chart image; positions are computed with novaforjava.
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.SiderealTime;
import net.sourceforge.novaforjava.Utility;
import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnHelioPosn;
import net.sourceforge.novaforjava.api.LnLnlatPosn;
import net.sourceforge.novaforjava.solarsystem.Earth;
import net.sourceforge.novaforjava.solarsystem.Jupiter;
import net.sourceforge.novaforjava.solarsystem.Lunar;
import net.sourceforge.novaforjava.solarsystem.Mars;
import net.sourceforge.novaforjava.solarsystem.Mercury;
import net.sourceforge.novaforjava.solarsystem.Neptune;
import net.sourceforge.novaforjava.solarsystem.Pluto;
import net.sourceforge.novaforjava.solarsystem.Saturn;
import net.sourceforge.novaforjava.solarsystem.Solar;
import net.sourceforge.novaforjava.solarsystem.Uranus;
import net.sourceforge.novaforjava.solarsystem.Venus;

public class Sky {
    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    // the order of Chart_Natal.getText13
    static final String[] BODIES = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter",
            "Saturn", "Uranus", "Neptune", "Pluto"};
    static final String[] ORDINALS = {"1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th",
            "9th", "10th", "11th", "12th"};
    // aspect names as getReport matches them, their angles and orbs
    static final String[] ASPECTS = {"Conjunct", "Semisquare", "Sextile", "Square", "Trine",
            "Sesquiquadrate", "Opposite"};
    static final double[] ASPECT_ANGLES = {0, 45, 60, 90, 120, 135, 180};
    static final double[] ASPECT_ORBS = {8, 2, 6, 8, 8, 2, 8};
    static final String CHART_IMAGE = "chart/natal.png";

    /** planet_echo_post.php: the ten planets now, in alphabetical order of their names. */
    static String planets(Map<String, String> form) {
        if (form == null || !"zooz".equals(form.get("msg1"))) return null;
        Date now = new Date();
        double[] lon = longitudes(julian(now.getTime()));
        String[] names = BODIES.clone();
        Arrays.sort(names);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm 'UTC'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = f.format(now);
        StringBuilder sb = new StringBuilder("{\"posts\":[");
        for (int i = 0; i < names.length; i++) {
            int minutes = (int) Math.floor(lon[indexOf(BODIES, names[i])] * 60);
            if (i > 0) sb.append(",");
            sb.append("{\"planet\":\"").append(names[i])
                    .append("\",\"astro_name\":\"").append(SIGNS[minutes / 1800])
                    .append("\",\"pos\":\"").append(minutes % 1800 / 60).append("&deg;")
                    .append(minutes % 60).append("&#39;")
                    .append("\",\"date\":\"").append(date).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** charts.example: /country/<code>.php lists the cities, /country/<code>/<index>.php the regions. */
    static String charts(String path, Map<String, String> query) {
        if (path == null || !path.startsWith("/country/") || !path.endsWith(".php")) return null;
        String[] parts = path.substring(9, path.length() - 4).split("/");
        if (parts.length > 2) return null;
        StringBuilder sb = new StringBuilder();
        String last = "";
        for (String[] p : places()) {
            if (!p[0].equals(parts[0])) continue;
            if (parts.length == 1 && !p[1].equals(last)) {
                // value: index and UTC offset, which the client splits on + or -
                sb.append("<option value=\"").append(p[1]).append(p[3]).append("\">")
                        .append(p[2]).append("</option>\n");
                last = p[1];
            } else if (parts.length == 2 && p[1].equals(parts[1])) {
                // value: the coordinates as Chart() reads them, e.g. 23N3758E34
                sb.append("<option value=\"").append(p[5]).append(p[6]).append("\">")
                        .append(p[4]).append("</option>\n");
            }
        }
        if (sb.length() == 0) return null;
        String first = parts.length == 1 ? "please select the city" : "please select the region";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n<select>\n"
                + "<option value=\"0\">" + first + "</option>\n" + sb + "</select>\n</body></html>\n";
    }

    /** reports.example/report.php: the natal chart lines for the birth time (gmt) and place. */
    static String report(String path, Map<String, String> query) {
        if (!"/report.php".equals(path) || query == null) return null;
        Long ut = readGmt(query.get("gmt"));
        double[] place = readLocation(query.get("location"));
        if (ut == null || place == null) return null;
        double jd = julian(ut);
        double[] lon = longitudes(jd);

        // the angles, from the local mean sidereal time and the mean obliquity
        double eps = Math.toRadians(23.4392911 - 0.0130042 * (jd - 2451545.0) / 36525);
        double ramc = Math.toRadians(SiderealTime.ln_get_mean_sidereal_time(jd) * 15 + place[1]);
        double mc = range(Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(eps))));
        double asc = range(Math.toDegrees(Math.atan2(Math.cos(ramc),
                -(Math.sin(ramc) * Math.cos(eps) + Math.tan(Math.toRadians(place[0])) * Math.sin(eps)))));

        List<String> lines = new ArrayList<>();
        for (int i = 0; i < BODIES.length; i++) {
            lines.add(BODIES[i] + " in " + sign(lon[i]));
        }
        lines.add(sign(asc) + " Ascendant");
        lines.add(sign(mc + 180) + " Nadir");
        lines.add(sign(asc + 180) + " Descendant");
        lines.add(sign(mc) + " Midheaven");
        // equal houses: house k begins 30 (k-1) degrees after the Ascendant
        for (int i = 0; i < BODIES.length; i++) {
            lines.add(BODIES[i] + " in " + ORDINALS[(int) (range(lon[i] - asc) / 30)] + " House");
        }
        for (int k = 0; k < 12; k++) {
            lines.add(ORDINALS[k] + " House Cusp in " + sign(asc + 30 * k));
        }
        for (int i = 0; i < BODIES.length; i++) {
            for (int j = i + 1; j < BODIES.length; j++) {
                double d = Math.abs(range(lon[i] - lon[j]));
                if (d > 180) d = 360 - d;
                for (int a = 0; a < ASPECTS.length; a++) {
                    if (Math.abs(d - ASPECT_ANGLES[a]) <= ASPECT_ORBS[a]) {
                        lines.add(BODIES[i] + " " + ASPECTS[a] + " " + BODIES[j]);
                        break;
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<title>Natal chart</title></head><body>\n<img src=\"" + CHART_IMAGE + "\" alt=\"chart\">\n<table>\n");
        for (String line : lines) {
            sb.append("<tr><td><span class=\"color\">").append(line).append("</span></td></tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    /** astro-app.net: the chart image the report page names, a plain disc. */
    static byte[] image(String path) {
        if (path == null) return null;
        // Chart_Natal appends a newline to the path it takes from the page
        path = path.trim();
        if (path.endsWith("%0A")) path = path.substring(0, path.length() - 3);
        if (path.startsWith("/")) path = path.substring(1);
        if (!CHART_IMAGE.equals(path)) return null;
        int size = 240;
        byte[] raw = new byte[size * (1 + size * 3)];
        int k = 0;
        for (int y = 0; y < size; y++) {
            raw[k++] = 0;
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                boolean in = dx * dx + dy * dy < (size * 0.45) * (size * 0.45);
                raw[k++] = (byte) (in ? 0x3a : 0xff);
                raw[k++] = (byte) (in ? 0x4f : 0xff);
                raw[k++] = (byte) (in ? 0xa8 : 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write("PNG\r\n".getBytes(StandardCharsets.US_ASCII), 0, 5);
        png.write(0x1a);
        png.write('\n');
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    /**
     * Geocentric ecliptic longitudes of date, in degrees, in the order of BODIES. Built from the
     * heliocentric positions: novaforjava's nutation (behind its apparent and equatorial
     * positions) throws for dates in 1990 and 1991 (its delta-T table is read past its end).
     */
    static double[] longitudes(double jd) {
        double[] lon = new double[BODIES.length];
        LnHelioPosn h = new LnHelioPosn();
        LnLnlatPosn ecl = new LnLnlatPosn();
        Solar.ln_get_solar_geom_coords(jd, h);
        lon[0] = h.L;
        Lunar.ln_get_lunar_ecl_coords(jd, ecl, 0);
        lon[1] = ecl.lng;
        Earth.ln_get_earth_helio_coords(jd, h);
        double[] earth = rect(h);
        for (int i = 2; i < BODIES.length; i++) {
            // the second pass takes the planet where it was when its light left it
            double t = jd;
            for (int pass = 0; pass < 2; pass++) {
                helio(i, t, h);
                double[] p = rect(h);
                double x = p[0] - earth[0], y = p[1] - earth[1], z = p[2] - earth[2];
                lon[i] = Math.toDegrees(Math.atan2(y, x));
                t = jd - Utility.ln_get_light_time(Math.sqrt(x * x + y * y + z * z));
            }
        }
        // novaforjava's positions are referred to the equinox of J2000: add the precession since
        double precession = 1.3969713 * (jd - 2451545.0) / 36525;
        for (int i = 0; i < lon.length; i++) lon[i] = range(lon[i] + precession);
        return lon;
    }

    /** Ecliptic rectangular coordinates (novaforjava's ln_get_rect_from_helio gives equatorial ones). */
    private static double[] rect(LnHelioPosn h) {
        double l = Math.toRadians(h.L), b = Math.toRadians(h.B);
        return new double[]{h.R * Math.cos(b) * Math.cos(l), h.R * Math.cos(b) * Math.sin(l), h.R * Math.sin(b)};
    }

    private static void helio(int body, double jd, LnHelioPosn h) {
        switch (body) {
            case 2: Mercury.ln_get_mercury_helio_coords(jd, h); break;
            case 3: Venus.ln_get_venus_helio_coords(jd, h); break;
            case 4: Mars.ln_get_mars_helio_coords(jd, h); break;
            case 5: Jupiter.ln_get_jupiter_helio_coords(jd, h); break;
            case 6: Saturn.ln_get_saturn_helio_coords(jd, h); break;
            case 7: Uranus.ln_get_uranus_helio_coords(jd, h); break;
            case 8: Neptune.ln_get_neptune_helio_coords(jd, h); break;
            default: Pluto.ln_get_pluto_helio_coords(jd, h); break;
        }
    }

    private static double julian(long utcMillis) {
        LnDate date = new LnDate();
        JulianDay.ln_get_date_from_UTC_milliseconds(date, utcMillis);
        return JulianDay.ln_get_julian_day(date);
    }

    /**
     * gmt is the UTC birth time as yyyyMMddHHmmss, the form MainActivity_Natal sends.
     */
    private static Long readGmt(String gmt) {
        if (gmt == null) return null;
        Matcher m = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})").matcher(gmt.trim());
        if (!m.matches()) return null;
        int month = Integer.parseInt(m.group(2)), day = Integer.parseInt(m.group(3));
        int hour = Integer.parseInt(m.group(4));
        int min = Integer.parseInt(m.group(5)), sec = Integer.parseInt(m.group(6));
        if (month < 1 || month > 12 || day < 1 || hour >= 24 || min > 59 || sec > 59) return null;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(Integer.parseInt(m.group(1)), month - 1, 1);
        if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) return null;
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.add(Calendar.MINUTE, hour * 60 + min);
        cal.add(Calendar.SECOND, sec);
        return cal.getTimeInMillis();
    }

    /**
     * location is latitude degrees, "N", two-digit minutes, longitude degrees, "E", two-digit
     * minutes, then the place name; south and west give negative degrees and minutes.
     */
    private static double[] readLocation(String location) {
        if (location == null) return null;
        Matcher m = Pattern.compile("(-?\\d{1,2})N(-?\\d{2})(-?\\d{1,3})E(-?\\d{2})(.*)").matcher(location.trim());
        if (!m.matches()) return null;
        int latD = Integer.parseInt(m.group(1)), latM = Integer.parseInt(m.group(2));
        int lonD = Integer.parseInt(m.group(3)), lonM = Integer.parseInt(m.group(4));
        if (Math.abs(latD) > 89 || Math.abs(latM) > 59 || Math.abs(lonD) > 180 || Math.abs(lonM) > 59) return null;
        return new double[]{latD + latM / 60.0, lonD + lonM / 60.0};
    }

    /** Rows of data/places.txt: code, city index, city, offset, region, latitude, longitude. */
    private static List<String[]> places() {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = Sky.class.getResourceAsStream("places.txt")) {
            if (in == null) return rows;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                String[] p = line.trim().split("\\|");
                if (!line.startsWith("#") && p.length == 7) rows.add(p);
            }
        } catch (IOException e) {
            rows.clear();
        }
        return rows;
    }

    private static String sign(double lon) {
        return SIGNS[(int) (range(lon) / 30)];
    }

    private static double range(double deg) {
        deg %= 360;
        if (deg < 0) deg += 360;
        return deg < 360 ? deg : 0;
    }

    private static int indexOf(String[] a, String s) {
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(s)) return i;
        }
        return -1;
    }
}
