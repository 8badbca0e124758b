/*
 * An ArrayAdapter that turns each DataModel into a row_item view. A row's background is picked
 * from THE_LAYOUTS using the 1-based index held by FragmentSingleton. Looked-up views are cached
 * in a ViewHolder stored as the row's tag. Each bind animates the row by scroll direction and
 * fills three text views from the model's name, type and version number. The title is wired to
 * onClick, which reads the item at the position stored in the title's tag.
 */
package com.zo.ziyad.birthday;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    /**
     * Starting at -1 makes the first bound row, position 0, animate up from the bottom.
     */
    private int lastPosition = -1;
    ConstraintLayout constraintLayout;


    private static class ViewHolder {

        TextView txtTitle;
        TextView txtDetail;
        TextView txtDate;
        ImageView info;
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext = context;

    }



    @Override
    public void onClick(View v) {

        // getView stores the row position as an Integer tag on the title view, and this cast
        // depends on that.
        int position = (Integer) v.getTag();
        DataModel dataModel = getItem(position);

    }
    /**
     * There are twelve backgrounds, read at index drawable − 1, so valid drawable values are 1 to
     * 12; the default of 10 selects gradient_10.
     */
    static final int[] THE_LAYOUTS =
            {
                    R.drawable.gradient_1,
                    R.drawable.gradient_2,

                    R.drawable.gradient_3,
                    R.drawable.gradient_4,
                    R.drawable.b5,

                    R.drawable.gradient_6,
                    R.drawable.gradient_7,
                    R.drawable.gradient_8,

                    R.drawable.gradient_9,
                    R.drawable.gradient_10,
                    R.drawable.gradient_11,
                    R.drawable.gradient_12,

            };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataModel dataModel = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            // The background is set only when a row is inflated, so a recycled row keeps the
            // background it was first given.
            int i = FragmentSingleton.getInstance(mContext).getDrawable();

            convertView.setBackground(mContext.getResources().getDrawable(THE_LAYOUTS[i - 1]));

            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.date);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.txtDetail = (TextView) convertView.findViewById(R.id.detail);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // A position past the last bound one means scrolling down, so the row comes up from the
        // bottom; otherwise it drops from the top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);



        result.startAnimation(animation);
        lastPosition = position;
        Log.d("zxzx",dataModel.getName());
        Log.d("zxzx",dataModel.getType());

        Log.d("zxzx",dataModel.getVersion_number());

        viewHolder.txtDate.setText(dataModel.getName());
        viewHolder.txtTitle.setText(dataModel.getType());

        viewHolder.txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        viewHolder.txtDetail.setText(dataModel.getVersion_number());
        viewHolder.txtTitle.setOnClickListener(this);
        // The tag is rewritten on every bind because a recycled view now stands for a new
        // position.
        viewHolder.txtTitle.setTag(position);
        // Calling equals on the literal allows a null feature; any value other than "LEFT" aligns
        // the detail to the right.
        if ("LEFT".equals(dataModel.getFeature())) {
            viewHolder.txtDetail.setGravity(Gravity.LEFT);

        } else {
            viewHolder.txtDetail.setGravity(Gravity.RIGHT);
        }
        // Return the completed view to render on screen
        return convertView;
    }

}
