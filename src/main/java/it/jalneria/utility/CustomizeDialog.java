/*
 * Shows an untitled dialog built from dialog_layout, with the app's version name and a clickable
 * web link, closed by its OK button.
 */
package it.jalneria.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import it.jalneria.angryhornetslight.R;

public class CustomizeDialog extends Dialog implements View.OnClickListener {
	
	Button okButton;
	public CustomizeDialog(Context context) {				
		super(context);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		okButton = (Button) findViewById(R.id.OkButton);
		okButton.setOnClickListener(this);
		TextView tWVersion=(TextView)findViewById(R.id.TextView01);
		
		String version = "";
		try {
		// If the package lookup fails, the stack trace is printed and the title shows an empty
		// version.
		version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		}
		tWVersion.setText("Hangry Hornets v"+version);
		TextView tW =(TextView) findViewById(R.id.TextView4);
		tW.setText(Html.fromHtml("<a href=\"http://www.gamestudio.example\">www.gamestudio.example</a> "));  
		// Without LinkMovementMethod the link from Html.fromHtml would be drawn but would not
		// respond to taps.
		tW.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		if(v==okButton)
		{
			dismiss();
		}

	}	

}
