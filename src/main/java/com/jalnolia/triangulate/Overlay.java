/*
 * Runs as a bound service that draws two floating windows over other apps: a vertical column of
 * distance radio buttons at the bottom right, and a top bar with a text field, a Send button and
 * two status lines. Until setPresenter is called, presenter is null. After that the presenter
 * pushes the distance and status into the views through selectDistance and showStatus. User
 * choices flow back through onCheckedChanged and SendMessageListener. The top bar starts
 * non-focusable: ShowKeyboardListener swaps in focusable window params and sets focused, and
 * BackAwareEditText swaps them back, so those two classes share the focused flag, windowManager
 * and layout.
 */
package com.jalnolia.triangulate;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Overlay extends Service implements RadioGroup.OnCheckedChangeListener, OverlayCallbacks {


	/**
	 * Pixels the distance column is raised above the screen's bottom edge, because its window
	 * gravity is BOTTOM.
	 */
	private final int yOffset = 300;

	WindowManager windowManager;
	private RadioGroup radioGroup;
	RelativeLayout layout;
	TrackerPresenter presenter = null;
    /**
     * The same binder is returned from every onBind, so each client reaches this one service
     * instance through it.
     */
    private final IBinder binder = new OverlayBinder( this );


	/**
	 * True while the top bar uses the focusable params and the keyboard has been requested. It is
	 * read and written only by ShowKeyboardListener and BackAwareEditText.
	 */
	Boolean focused = false;

	private TextView firstLine = null;

    private TextView secondLine = null;

	public void setPresenter( TrackerPresenter presenter ) {
		this.presenter = presenter;
		this.presenter.attach(this);
	}


	@Override
	public void selectDistance( String str )
	{
		// parseInt throws NumberFormatException for a non-numeric string. Button ids are the
		// distance plus one, so "2" checks id 3, the "2" button, while "7" is clamped to 4 and
		// checks id 5, the "?" button.
		int i = Integer.parseInt(str);

		if ( i > 4 )
			i = 4; // values above 4 are treated as 4

		// When the checked id actually changes, RadioGroup.check fires onCheckedChanged, which
		// reports that same distance back to the presenter.
		radioGroup.check(i+1);
	}

	@Override
	public void showStatus( String status1, String status2 )
	{
		// The arguments cross over: status2 goes to firstLine, which sits above secondLine, so
		// status2 appears on top.
		secondLine.setText( status1 );

        firstLine.setText(status2);
	}

	@Override
	public void setMessage( String message )
	{

	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		/**
		 * Buttons
		 */
		// Initialize a new RadioGroup
		radioGroup = new RadioGroup( this );
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		radioGroup.setBackgroundColor(Color.BLACK);

		// Set an OnCheckedChangeListener to perform any check change tasks
		radioGroup.setOnCheckedChangeListener( this );


		// Add some radio buttons to radio group
		// Each button's id is its distance plus one, the rule of selectDistance and onCheckedChanged.
		RadioButton rad0 = new RadioButton( this );
		rad0.setText("0");
		rad0.setId(1);

		RadioButton rad1 = new RadioButton( this );
		rad1.setText( "1" );
		rad1.setId(2);

		RadioButton rad2 = new RadioButton( this );
		rad2.setText( "2" );
		rad2.setId(3);

		RadioButton rad3 = new RadioButton( this );
		rad3.setText("3");
		rad3.setId(4);

		RadioButton radUnknown = new RadioButton( this );
		radUnknown.setText("?");
		radUnknown.setId(5);

		// Now, set white text everywhere
		RadioButton[] buttonArray = {rad0, rad1, rad2, rad3, radUnknown};
		for ( RadioButton button : buttonArray ) {
			button.setTextColor(Color.WHITE);
		}


		radioGroup.addView(rad0);
		radioGroup.addView(rad1);
		radioGroup.addView(rad2);
		radioGroup.addView(rad3);
		radioGroup.addView(radUnknown);

		// This runs after the listener is set, so onCheckedChanged fires, but presenter is still
		// null at this point and nothing is forwarded.
		radioGroup.check( radUnknown.getId() );

		// TYPE_PHONE draws above other apps, which needs the draw-over permission.
		// FLAG_NOT_FOCUSABLE keeps this window from ever taking key focus, so typing and Back keep
		// going to the app beneath it.
		WindowManager.LayoutParams layout_params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
		);
		layout_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layout_params.x = 0;
		layout_params.y = yOffset;

		windowManager.addView( radioGroup, layout_params );

        /**
         * Text layout
         */
		WindowManager.LayoutParams notFocusableParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		notFocusableParams.gravity = Gravity.TOP | Gravity.LEFT;
		notFocusableParams.x = 0;
		notFocusableParams.y = 0;

		WindowManager.LayoutParams focusableParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				0,
				PixelFormat.TRANSLUCENT);

		focusableParams.gravity = Gravity.TOP | Gravity.LEFT;
		focusableParams.x = 0;
		focusableParams.y = 0;



        // this is top level
        layout = new RelativeLayout(this);

        // Given the non-focusable params so that releasing Back can restore them.
        EditText editText = new BackAwareEditText(this, this, notFocusableParams);
        layout.setBackgroundColor(Color.BLACK);

        RelativeLayout.LayoutParams layout_descriptor = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        layout.setLayoutParams(layout_descriptor);

        Button button = new Button(this);
        RelativeLayout.LayoutParams button_layout_desc = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        button_layout_desc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        button_layout_desc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button_layout_desc.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Zero minimums let the button shrink to the size of its text.
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setLayoutParams(button_layout_desc);
        button.setText("Send");
        // The ids exist so RelativeLayout rules can point at these views. The edit text is placed
        // left of this id, and each status line is placed below the view above it.
        button.setId(54912);
        layout.addView(button);


        button.setOnClickListener( new SendMessageListener(this, editText) );


        RelativeLayout.LayoutParams edit_text_layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);

		edit_text_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		edit_text_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		edit_text_layout.addRule(RelativeLayout.ALIGN_PARENT_START);
		// Together with ALIGN_PARENT_LEFT, this stretches the field from the left edge up to the
		// Send button.
		edit_text_layout.addRule(RelativeLayout.LEFT_OF, button.getId());
		editText.setLayoutParams( edit_text_layout );
		editText.setId(9498432);
		layout.addView( editText );

		// Tapping the field swaps in focusableParams and forces the soft keyboard to show.
		editText.setOnClickListener( new ShowKeyboardListener(this, focusableParams, editText) );

        // first line
        firstLine = new TextView(this);
        RelativeLayout.LayoutParams firstLineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        firstLineParams.addRule(RelativeLayout.BELOW, editText.getId());
        firstLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        firstLineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        firstLine.setLayoutParams( firstLineParams );
        layout.addView(firstLine);
        firstLine.setText("");
        firstLine.setId(132465);

        // second line
        secondLine = new TextView(this);
        RelativeLayout.LayoutParams secondLineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // secondLine needs no id of its own because no layout rule refers to it.
        secondLineParams.addRule(RelativeLayout.BELOW, firstLine.getId());
        secondLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        secondLineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        secondLine.setLayoutParams( secondLineParams );
        layout.addView( secondLine );
        secondLine.setText("");

		// make the actual text layout
		windowManager.addView( layout, notFocusableParams );

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// kill the buttons
		presenter.detach( this );
		// Each window added in onCreate must be removed here, or it stays drawn on screen after
		// the service ends.
		if ( radioGroup != null )
			windowManager.removeView( radioGroup );
		if ( layout != null )
			windowManager.removeView( layout );
	}


	@Override
	public void onCheckedChanged( RadioGroup radioGroup, int i )
	{
        // convert the checked id, minus one, to a string
        if(presenter != null){
            // Ids are the distance plus one, so the "?" button (id 5) sends "4", the same value
            // selectDistance maps onto it. The null check drops events that arrive before
            // setPresenter.
            presenter.onDistanceSelected(Integer.valueOf(i - 1).toString());
        }
	}

}
