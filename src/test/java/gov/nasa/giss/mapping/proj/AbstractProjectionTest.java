/*
 * Checks map projections that place longitude and latitude in a pixel frame and build an inverse
 * array giving each frame pixel's index into an equirectangular source image, or -1 off the map.
 * One test traces a point through Mollweide; the parameterized test runs every projection in a
 * frame taller than its map.
 */
package gov.nasa.giss.mapping.proj;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class AbstractProjectionTest {

    @Test
    void mapsEquirectangularSourceIntoFrame() {
        AbstractProjection p = new Mollweide(400, 200, 0, 0, 40.0);
        Point2D.Double xy = p.transformLL2XY(60.0, -20.0);
        // Frame pixels are numbered row by row, so the index is the row times the 400 px width
        // plus the column.
        int i = (int) Math.round(xy.y) * 400 + (int) Math.round(xy.x);
        // 60 W, 20 S is source column 180 - 60 and row 90 + 20, within a pixel.
        int v = p.getInverseArray(360, 181)[i];
        assertEquals(120, v % 360, 1);
        assertEquals(110, v / 360, 1);
        // A new source size makes the array again, at twice the scale.
        v = p.getInverseArray(720, 361)[i];
        assertEquals(240, v % 720, 2);
        assertEquals(220, v / 720, 2);
        // In a frame taller than the map, the poles stay on the ellipse.
        p = new Mollweide(200, 300, 0, 30, 40.0);
        assertEquals(p.transformLL2XY(40.0, 89.9).y, p.transformLL2XY(40.0, 90.0).y, 1);
        assertEquals(p.transformLL2XY(40.0, -89.9).y, p.transformLL2XY(40.0, -90.0).y, 1);
    }

    static Stream<Named<AbstractProjection>> projections() {
        return Stream.of(new Aitoff(200, 300, 0, 30, 40.0), new Eckert6(200, 300, 0, 30, 40.0),
                new Kavraisky7(200, 300, 0, 30, 40.0), new Mollweide(200, 300, 0, 30, 40.0),
                new PutninsP3(200, 300, 0, 30, 40.0), new PutninsP5(200, 300, 0, 30, 40.0),
                new PutninsP5p(200, 300, 0, 30, 40.0), new WinkelTripel(200, 300, 0, 30, 40.0),
                new AzimEquidistant(200, 300, 0, 30, 40.0, 30.0),
                new Orthographic(200, 300, 0, 30, 40.0, 30.0))
                .map(p -> Named.of(p.getClass().getSimpleName(), p));
    }

    // The frame is taller than any of the maps, so rows 0 to 35 lie above them.
    @ParameterizedTest
    @MethodSource("projections")
    void centreOfProjectionLandsMidFrameAndOffMapStaysCleared(AbstractProjection p) {
        // copLon and copLat are the projection's centre, which must land exactly on the middle of
        // the 200 by 300 frame.
        Point2D.Double c = p.transformLL2XY(p.copLon, p.copLat);
        assertEquals(100.0, c.x, 1e-9);
        assertEquals(150.0, c.y, 1e-9);
        int[] inv = p.getInverseArray(360, 181);
        // (int) truncates copLat before the row is formed; column 140 follows the same source
        // layout as the Mollweide trace.
        assertEquals((int) (90 - p.copLat) * 360 + 140, inv[150 * 200 + 100]);
        // 80 px right of centre is still on every map, so that pixel holds a real index.
        assertNotEquals(-1, inv[150 * 200 + 180]);
        // The first 36 rows, 36 times 200 entries, must all be -1, and every value must be -1 or
        // an index below 360 times 181.
        assertTrue(Arrays.stream(inv, 0, 36 * 200).allMatch(v -> v == -1));
        assertTrue(Arrays.stream(inv).allMatch(v -> v >= -1 && v < 360 * 181));
    }
}
