/*
 * Reads a serialized TypeResponse list from the arguments and shows each type's name in a
 * ListView. A tap passes the matching TypeResponse to the callback and then closes the dialog. The
 * callback is held only in a field set by setDialogActions, not in the arguments, so it must be
 * set before the user taps.
 */
package ats.ksa.staff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ats.ksa.core.models.request.TypeResponse;
import ats.ksa.staff.R;

import java.util.ArrayList;

/**
 * Lists the support issue types passed under "TYPE_RESPONSE_LIST" and hands the tapped one to the
 * IDialogActions set by the caller, then closes.
 */
public class SupportTypesDialog extends DialogFragment {

    /**
     * Receives the chosen type.
     */
    public interface IDialogActions {
        void onItemClick(View view, int position, TypeResponse item);
    }

    /**
     * Null until setDialogActions is called; a tap then still closes the dialog but reports
     * nothing.
     */
    private IDialogActions dialogActions;

    public void setDialogActions(IDialogActions dialogActions) {
        this.dialogActions = dialogActions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_support_types, container, false);
        ArrayList<TypeResponse> types = new ArrayList<>();
        // If the arguments or the key are missing, the list stays empty and the dialog shows no
        // rows.
        if (getArguments() != null && getArguments().getSerializable("TYPE_RESPONSE_LIST") != null) {
            types = (ArrayList<TypeResponse>) getArguments().getSerializable("TYPE_RESPONSE_LIST");
        }
        // Names are added in the same order as the types, so a row's position indexes both lists:
        // tapping row 2 hands over types.get(2).
        ArrayList<String> names = new ArrayList<>();
        for (TypeResponse type : types) {
            names.add(type.getName());
        }
        // types is reassigned above, so the lambda needs this final alias to capture it.
        final ArrayList<TypeResponse> items = types;
        ListView listView = view.findViewById(R.id.lv_types);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.simple_spinner_dropdown_item, android.R.id.text1, names));
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (dialogActions != null) {
                dialogActions.onItemClick(itemView, position, items.get(position));
            }
            // Closes after every tap, even when no callback is set.
            dismiss();
        });
        return view;
    }
}
