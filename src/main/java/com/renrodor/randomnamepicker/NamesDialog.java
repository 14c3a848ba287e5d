/*
 * Builds a full-screen dialog with a number picker for 2 to 9 and nine text fields for editing the
 * names that the wheel screen reads. The constructor loads the saved count and names from the
 * default shared preferences into the picker and the fields. The picker listener keeps the
 * quantity field and the visible fields in step. Done writes the count and the first quantity
 * names, commits them, and, when the dialog was built with a GameActivity, calls its displayNames
 * so that screen shows the new values. Callers construct it and then call showDialog.
 */
package com.renrodor.randomnamepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

public class NamesDialog {
    private Dialog dialog;
    private Button btnDone;
    /**
     * et1 to et9 hold names 1 to 9 in order and are saved under keys "1" to "9". et1 and et2 are
     * never hidden, because the count is never below 2.
     */
    private EditText et1, et2, et3, et4, et5, et6, et7, et8, et9;
    /**
     * Starts at the saved count, 2 if none, to match the picker minimum and the displayNames
     * default; then it changes through the picker listener, so pressing Done without touching the
     * picker keeps the saved count.
     */
    private int quantity = 2;
    private Context context;

    private SharedPreferences pref;
    /**
     * One editor is taken once and reused by every Done press; nothing it holds reaches the
     * preferences until commit.
     */
    private SharedPreferences.Editor editor;

    NumberPicker np;

    public NamesDialog(final Context context) {

        // custom dialog
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is added, so the title
        // bar is removed before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.names_dialog);
        // Reading the attributes, setting both sizes to MATCH_PARENT and writing them back makes
        // the dialog window fill the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);


        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        btnDone = dialog.findViewById(R.id.btnDoneNamesDialog);

        et1 = dialog.findViewById(R.id.et1);
        et2 = dialog.findViewById(R.id.et2);
        et3 = dialog.findViewById(R.id.et3);
        et4 = dialog.findViewById(R.id.et4);
        et5 = dialog.findViewById(R.id.et5);
        et6 = dialog.findViewById(R.id.et6);
        et7 = dialog.findViewById(R.id.et7);
        et8 = dialog.findViewById(R.id.et8);
        et9 = dialog.findViewById(R.id.et9);

        //<editor-fold desc="Number Picker">
        np = dialog.findViewById(R.id.np);
        // The range 2 to 9 matches the nine fields and the nine colours in GameActivity. Wrapping
        // means scrolling past 9 returns to 2, and scrolling below 2 goes to 9.
        np.setMinValue(2);
        np.setMaxValue(9);
        np.setWrapSelectorWheel(true);
        // Opens on the saved count and names, so Done without edits keeps them.
        quantity = pref.getInt("quantity", 2);
        np.setValue(quantity);
        // Runs after quantity is loaded, so the visible fields match the saved count before the
        // dialog is shown.
        displayEditText();
        // All nine fields are filled, including hidden ones, so raising the count shows the names
        // saved earlier. A key that was never saved gives an empty field.
        EditText[] fields = {et1, et2, et3, et4, et5, et6, et7, et8, et9};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(pref.getString("" + (i + 1), ""));
        }
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // quantity must be set before displayEditText, which switches on this field rather
                // than on the picker.
                quantity = newVal;
                displayEditText();
            }
        });
        //</editor-fold>

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is stored next to the names; displayNames reads it back with a default
                // of 2.
                editor.putInt("quantity", quantity);

                // Only keys "1" to quantity are written, and higher keys keep whatever was saved
                // last. Example: with 5 names saved, choosing 3 writes keys 1 to 3. Keys 4 and 5
                // keep their old names, which displayNames skips because it reads only up to 3.
                // Choosing 5 again later refills fields 4 and 5 from those keys.
                switch (quantity) {

                    case 9:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        editor.putString("5", "" + et5.getText().toString());
                        editor.putString("6", "" + et6.getText().toString());
                        editor.putString("7", "" + et7.getText().toString());
                        editor.putString("8", "" + et8.getText().toString());
                        editor.putString("9", "" + et9.getText().toString());
                        break;
                    case 8:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        editor.putString("5", "" + et5.getText().toString());
                        editor.putString("6", "" + et6.getText().toString());
                        editor.putString("7", "" + et7.getText().toString());
                        editor.putString("8", "" + et8.getText().toString());
                        break;
                    case 7:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        editor.putString("5", "" + et5.getText().toString());
                        editor.putString("6", "" + et6.getText().toString());
                        editor.putString("7", "" + et7.getText().toString());
                        break;
                    case 6:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        editor.putString("5", "" + et5.getText().toString());
                        editor.putString("6", "" + et6.getText().toString());
                        break;
                    case 5:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        editor.putString("5", "" + et5.getText().toString());
                        break;
                    case 4:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        editor.putString("4", "" + et4.getText().toString());
                        break;
                    case 3:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        editor.putString("3", "" + et3.getText().toString());
                        break;
                    case 2:
                        editor.putString("1", "" + et1.getText().toString());
                        editor.putString("2", "" + et2.getText().toString());
                        break;
                }

                // Edits become visible to preference reads only once committed, so this must come
                // before displayNames reads the keys. commit also writes to storage before it
                // returns.
                editor.commit();

                Toast.makeText(context, "Saved!", Toast.LENGTH_LONG).show();

                // Only a GameActivity host is refreshed; with any other context the names are
                // saved but no screen is updated.
                if (context instanceof GameActivity) {
                    GameActivity activity = (GameActivity) context;
                    activity.displayNames();
                }

                // Dismissing comes last, after saving and refreshing, so the dialog closes only
                // once the new values are in place.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows et3 up to the field numbered quantity and hides the rest, leaving et1 and et2 as they
     * are. Example: quantity 4 shows et3 and et4 and hides et5 to et9. Each case sets all seven
     * fields, so lowering the count hides fields that an earlier, higher count showed. Case 1
     * behaves like case 2.
     */
    private void displayEditText() {

        switch (quantity) {
            case 9:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.VISIBLE);
                et7.setVisibility(View.VISIBLE);
                et8.setVisibility(View.VISIBLE);
                et9.setVisibility(View.VISIBLE);
                break;
            case 8:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.VISIBLE);
                et7.setVisibility(View.VISIBLE);
                et8.setVisibility(View.VISIBLE);
                et9.setVisibility(View.GONE);
                break;
            case 7:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.VISIBLE);
                et7.setVisibility(View.VISIBLE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 6:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.VISIBLE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 5:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.GONE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 4:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.GONE);
                et6.setVisibility(View.GONE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 3:
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.GONE);
                et5.setVisibility(View.GONE);
                et6.setVisibility(View.GONE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 2:
                et3.setVisibility(View.GONE);
                et4.setVisibility(View.GONE);
                et5.setVisibility(View.GONE);
                et6.setVisibility(View.GONE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
            case 1:
                et3.setVisibility(View.GONE);
                et4.setVisibility(View.GONE);
                et5.setVisibility(View.GONE);
                et6.setVisibility(View.GONE);
                et7.setVisibility(View.GONE);
                et8.setVisibility(View.GONE);
                et9.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * All setup happens in the constructor, so calling this again reshows the same dialog with its
     * current field text and count.
     */
    public void showDialog() {
        dialog.show();
    }
}
