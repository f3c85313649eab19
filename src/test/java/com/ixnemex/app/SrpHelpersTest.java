/*
 * Unit checks for small helpers of the results screen. They cover joining byte blobs from a
 * database cursor and mapping between ints and names. They also cover two Glide roles: a
 * transcoder that passes a resource through, and an encoder that writes a drawable's bitmap to a
 * file.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.database.MatrixCursor;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.ixnemex.app.repositories.SrpRepository;
import com.ixnemex.app.ui.FlightsSrpActivityUtils;
import com.ixnemex.app.utils.FireBaseAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SrpHelpersTest {
    @Test
    public void cursorBlobsAreJoinedInOrderFromTheCurrentPosition() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"bytes"});
        cursor.addRow(new Object[]{new byte[]{9, 9}});
        cursor.addRow(new Object[]{new byte[]{1, 2, 3}});
        cursor.addRow(new Object[]{new byte[]{4, 5, 6, 7, 8}});
        cursor.moveToFirst();
        // The cursor stands on the first row, {9, 9}, yet those bytes are absent: the result joins
        // the blobs of the rows after the current one, in row order.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, FlightsSrpActivityUtils.INSTANCE.apply(cursor));

        // An empty cursor gives an empty array, not null.
        assertArrayEquals(new byte[0], FlightsSrpActivityUtils.INSTANCE.apply(new MatrixCursor(new String[]{"bytes"})));
    }

    @Test
    public void namesMapToTheirValuesAndBack() {
        assertEquals("SINGLE", FlightsSrpActivityUtils.stringValueOf(1));
        assertEquals("MULTIPLE", FlightsSrpActivityUtils.stringValueOf(2));
        assertEquals("RANGE", FlightsSrpActivityUtils.stringValueOf(3));
        // Values outside 1 to 3 give the four-letter string "null".
        assertEquals("null", FlightsSrpActivityUtils.stringValueOf(0));
        assertEquals("null", FlightsSrpActivityUtils.stringValueOf(4));

        assertEquals(1, FlightsSrpActivityUtils.valueOf("pad"));
        assertEquals(2, FlightsSrpActivityUtils.valueOf("reflect"));
        assertEquals(3, FlightsSrpActivityUtils.valueOf("repeat"));
        // The lookup is case-sensitive, so "Pad" is rejected with IllegalArgumentException; null
        // throws NullPointerException.
        assertThrows(NullPointerException.class, () -> FlightsSrpActivityUtils.valueOf(null));
        assertThrows(IllegalArgumentException.class, () -> FlightsSrpActivityUtils.valueOf("Pad"));
    }

    @Test
    public void glideRolesTranscodeAsIsAndEncodeTheDrawablesBitmapThroughTheWrappedEncoder() throws Exception {
        Resource<Object> resource = new SimpleResource<>(new Object());
        // The transcoder must hand back the very same Resource instance.
        assertSame(resource, SrpRepository.UNIT_TRANSCODER.transcode(resource, new Options()));

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00AA00);
        // BitmapPoolAdapter holds no bitmaps, so nothing is pooled; the wrapped BitmapEncoder is
        // what writes the file.
        FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(new BitmapPoolAdapter(), new BitmapEncoder(new LruArrayPool()));
        File file = File.createTempFile("encoded", ".img");
        Resource<Object> drawable = new SimpleResource<>(
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));

        assertTrue(tracker.encode(drawable, file, new Options()));
        // Decoding the file back at 3 by 2 shows that the drawable's own bitmap was encoded.
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(3, written.getWidth());
        assertEquals(2, written.getHeight());
        // The strategy reported is TRANSFORMED, the one Glide's BitmapEncoder reports.
        assertEquals(EncodeStrategy.TRANSFORMED, tracker.getEncodeStrategy(new Options()));
        file.delete();
    }
}
