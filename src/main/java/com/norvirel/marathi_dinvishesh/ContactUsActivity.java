/*
 * Shows a contact screen whose email line becomes tappable. onCreate sets the toolbar title and up
 * arrow. setLinkToGmail then rewraps the text already in R.id.email as a SpannableString, marking
 * the leading address as a bold, colored, underlined link that opens a send-mail chooser.
 */
package com.norvirel.marathi_dinvishesh;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class ContactUsActivity extends AppCompatActivity {

    public static final String ARG_POSITION = "position";
    TextView textView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView Title = (TextView)toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.amchyabaddl_text));

        //Set action bar format
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textView = (TextView)findViewById(R.id.email);
        setLinkToGmail();
    }
    /**
     * All email spans cover characters 0 to emailAddress.length(). The text in R.id.email must therefore
     * begin with this address and be at least that long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setLinkToGmail() {
        String myString=textView.getText().toString();
        SpannableString ss = new SpannableString(myString);
        final String emailAddress="contact@mail.example";

        ClickableSpan emailClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The intent carries only the recipient address. The later setType replaces
                // text/html, so the MIME type sent is message/rfc822, and setPackage limits
                // matching to that one mail app package.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/html");
                email.setPackage("com.google.android.gm");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});

                email.setType("message/rfc822");

                // createChooser wraps the intent so the user picks from the apps that accept it.
                startActivity(Intent.createChooser(email,
                        "Choose an Email client :"));
            }
        };
        ss.setSpan(emailClick,0, emailAddress.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1822F7")), 0, emailAddress.length(), 0);
        ss.setSpan(new UnderlineSpan(),0,emailAddress.length(),0);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,emailAddress.length(), 0);
        // This second underline runs from the start to the end of the first "offer". If that word
        // begins at index 20, the end is 25. If the text lacks it, indexOf gives -1 and the end is
        // 4.
        ss.setSpan(new UnderlineSpan(),0,myString.indexOf("offer")+5,0);
        textView.setLinksClickable(true);
        // LinkMovementMethod routes touches to the ClickableSpan; without it, onClick never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the spans on the text the view stores.
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
