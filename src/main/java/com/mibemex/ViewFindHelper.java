/*
 * Wraps one item view for list adapters. It either inflates a new layout or reuses a recycled
 * view, stores itself in the view's tag, and caches child views by id in a SparseArray so each id
 * is looked up with findViewById only once. The setters return the helper itself so calls can be
 * chained.
 */
package com.mibemex;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewFindHelper {
    private SparseArray<View> mViews;
    private View mConvertView;
    /**
     * The view is inflated against parent without attaching it. Tagging the view lets get()
     * recover this helper when the view is recycled.
     */
    private ViewFindHelper(Context context,ViewGroup parent,int layoutId){
        mViews=new SparseArray<>();
        mConvertView=LayoutInflater.from(context).inflate(layoutId,parent,false);
        mConvertView.setTag(this);
    }
    private ViewFindHelper(Context context,View convertView){
        mViews=new SparseArray<>();
        mConvertView=convertView;
        mConvertView.setTag(this);
    }
    /**
     * A non-null convertView is assumed to carry a ViewFindHelper tag set by a constructor here.
     * Its cache is reused and layoutId is ignored.
     */
    public static ViewFindHelper get(Context context, View convertView, ViewGroup parent, int layoutId){
        if (convertView==null){
            return new ViewFindHelper(context,parent,layoutId);
        }
        return (ViewFindHelper) convertView.getTag();
    }
    /**
     * Always builds a fresh helper with an empty cache and replaces any existing tag on
     * convertView.
     */
    public static ViewFindHelper get(Context context, View convertView){
        return new ViewFindHelper(context,convertView);

    }
    /**
     * A miss stores whatever findViewById returns. A stored null is read as a miss again, so an
     * absent id is searched on every call.
     */
    public<T extends View> T getView(int viewid){
        View view=mViews.get(viewid);
        if (view==null){
            view=mConvertView.findViewById(viewid);
            mViews.put(viewid,view);
        }
        // The cast is unchecked here, so a wrong type fails with ClassCastException at the
        // caller's assignment.
        return (T)view;
    }
    public View getConvertView(){
        return mConvertView;
    }
    public TextView getTextView(int viewid){
        return (TextView)getView(viewid);
    }
    public Button getButton(int viewid){
        return (Button)getView(viewid);
    }
    public ImageView getImageView(int viewid){
        return (ImageView)getView(viewid);
    }
    public ImageButton getImageButton(int viewid){
        return (ImageButton)getView(viewid);
    }
    /**
     * Silently does nothing when the id is not found. It forces the view visible, undoing a GONE
     * set by setTextIsEmpty.
     */
    public ViewFindHelper setText(int viewid, String content){
        TextView textView=getTextView(viewid);
        if (textView!=null){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        return this;
    }

    public ViewFindHelper setTextHint(int viewid, String content){
        TextView textView=getTextView(viewid);
        if (textView!=null){
            textView.setVisibility(View.VISIBLE);
            textView.setHint(content);

        }
        return this;
    }
    public ViewFindHelper setText(int viewid, CharSequence content){
        TextView textView=getTextView(viewid);
        if (textView!=null){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        return this;
    }
    /**
     * Hides the view when content is null or consists only of brackets. "()" is hidden, while
     * "(a)" is shown with its brackets kept, since the stripped copy is used only for the test.
     */
    public ViewFindHelper setTextIsEmpty(int viewid, String content){
        if(content == null){
            getTextView(viewid).setVisibility(View.GONE);
        }else{
            String correct = content.replaceAll("\\[|\\]|\\(|\\)", "");//将括号(英文格式) 去除
            if(correct.isEmpty()){
                getTextView(viewid).setVisibility(View.GONE);
            }else{
                getTextView(viewid).setVisibility(View.VISIBLE);
                getTextView(viewid).setText(content);
            }
        }
        return this;
    }
    /**
     * Unlike the text setters, this has no null check, so an id missing from the layout throws
     * NullPointerException.
     */
    public ViewFindHelper setImageResource(int viewid, int resid){
        getImageView(viewid).setImageResource(resid);
        return this;
    }
}
