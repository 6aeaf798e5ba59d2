package hrstub;

import java.nio.charset.StandardCharsets;

/**
 * The HR server stand-in's paths for map screens: the indoor map's web page. The real page is the
 * map SDK maker's and can't be had, so a plain stand-in is served at the path the app loads under
 * its map address (staff.map.base.url + indoor/map.html): the functions MapView calls in the page
 * are empty, and a tap on the floor plan hands its point to the app through the Android bridge
 * (dotCoor(latitude, longitude, floor)).
 */
class MapRoutes {

    /** The stand-in page; the floor plan spans these corners (degrees) on floor 1. */
    static final String PAGE = """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <title>Indoor map (stand-in)</title>
            </head>
            <body style="margin:0">
            <div id="plan" onclick="pick(event)"
                 style="position:absolute;top:0;bottom:0;left:0;right:0;background:#e3ecf5;color:#333;padding:8px">
            Floor 1: tap a point to choose it.</div>
            <script>
            var north = 24.7140, south = 24.7120, west = 46.6740, east = 46.6760, floor = 1;

            // A tap becomes the point it falls on, handed to the app as the chosen point.
            function pick(event) {
                var box = document.getElementById('plan').getBoundingClientRect();
                var lat = north - (north - south) * (event.clientY - box.top) / box.height;
                var lng = west + (east - west) * (event.clientX - box.left) / box.width;
                Android.dotCoor(lat, lng, floor);
            }

            // Called by MapView; the stand-in draws nothing.
            function drawpath(lat, lng, floor) {}
            function recvMssg(kind, message) {}
            function arrival() {}
            function GPSInfo() {}
            function NoGPSInfo() {}
            </script>
            </body>
            </html>
            """;

    static void register(HrServer s) {
        s.file("/indoor/map.html", query -> new Object[]{PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"});
    }
}
