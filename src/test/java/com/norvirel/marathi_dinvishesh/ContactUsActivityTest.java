/*
 * Checks the contact screen's email line. The text must carry exactly one clickable span, covering
 * the address from the first character. Clicking it must start a chooser that wraps an ACTION_SEND
 * intent with the rfc822 type and that address as the sole recipient.
 */
package com.norvirel.marathi_dinvishesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void emailLinkOffersEmailChooser() {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        TextView email = activity.findViewById(R.id.email);
        Spanned text = (Spanned) email.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span starts at index 0 and ends right after the address, so the link covers exactly
        // the address.
        assertEquals(0, text.getSpanStart(links[0]));
        assertEquals("contact@mail.example", text.subSequence(0, text.getSpanEnd(links[0])).toString());

        links[0].onClick(email);
        // Robolectric records the started intent instead of launching it, and this call returns
        // it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
