/*
 * Shows a list of comma-separated strings as file_item rows in a RecyclerView, with the type
 * chosen at construction deciding how each string is rendered. onBindViewHolder splits each
 * string, fills the row and wires its clicks; a tap on the row or on its name passes the full,
 * unsplit string to the listener.
 */
package com.cyrotec.totalbt.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.totalbt.R;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    /**
     * Private copy made in the constructor and in setItemList, so later changes to the caller's
     * list do not change what is shown.
     */
    private ArrayList<String> arraylist;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listner;
    private int type = 0;


    public interface OnItemClickListener {
        void onItemClick(String filename);
    }

    public ItemAdapter(Context context, ArrayList<String> arraylist, int type, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arraylist = new ArrayList<String>(arraylist);
        this.listner = listener;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.file_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String [] tmp_arr = arraylist.get(position).split(",");

        // Type 1 strings with a single field are left unbound; any that pass must have four
        // fields, as indexes 1 to 3 are read below.
        if(type == 1 && tmp_arr.length <= 1){ return ;}

        String FileName = tmp_arr[0];

        // Job entries: name, project code, fix point count, measurement count
        if(type == 1)
        {
            String prjCode = tmp_arr[1];
            // Keeps only digits and dots, so "Job1,P07,fix 12,34" gives P07, 12 and 34; a dot left
            // in, as in "1.5", makes parseInt throw.
            int fixPointNum = Integer.parseInt(tmp_arr[2].replaceAll("[^\\d.]", ""));
            int measNum = Integer.parseInt(tmp_arr[3].replaceAll("[^\\d.]", ""));
            holder.jobInfo.setText("No:" + prjCode + "   FixPoints:" + fixPointNum + "\t\tMeas:" + measNum);
        }


        if(this.type == 0) {
            holder.iconImage.setImageResource(R.drawable.ic_baseline_sd_storage_24);
        }

        holder.fileNameTextView.setText(FileName);
        // Shows the whole string, commas included, so "a,b" appears as "a,b" rather than "a".
        if(this.type == 3){
            holder.fileNameTextView.setText(arraylist.get(position));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, since the bound one can be stale after items
                // move; the size check covers a list replaced through setItemList.
                int curPos = holder.getAdapterPosition();
                if(curPos != RecyclerView.NO_POSITION && curPos < arraylist.size()) {
                    String nameText = holder.fileNameTextView.getText().toString();
                    if(!nameText.isEmpty())
                    {
                        listner.onItemClick(arraylist.get(curPos));
                    }
                }
            }
        });

        holder.fileNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the row's handler so both targets share one click path.
                holder.itemLayout.callOnClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * getItemCount sees the new size at once, but rows already on screen keep their contents until
     * they are rebound.
     */
    public void setItemList(ArrayList<String> arraylist){
        this.arraylist = new ArrayList<String>(arraylist);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fileNameTextView;
        TextView jobInfo;
        AppCompatImageView iconImage;
        LinearLayoutCompat itemLayout;
        public MyViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.itemLayout);
            fileNameTextView = view.findViewById(R.id.nameText);
            jobInfo = view.findViewById(R.id.descriptionText);
            iconImage = view.findViewById(R.id.iconImage);
        }
    }
}
