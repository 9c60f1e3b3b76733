/*
 * Supplies items1 row views for a list of Illness objects to an Android list view. When a recycled
 * view is passed in, it is reused by rebinding it with setdic.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldedex.dataBase.Illness;

import java.util.ArrayList;

public class AraAdapter extends BaseAdapter {
	Thread t;
    private ArrayList<Illness> array = new ArrayList<Illness>();
    boolean arrayb=false;
    Context c;
    public AraAdapter(Context cc)
    {
    	c=cc;       
    }
    
    @Override
    public int getCount() {
    	return array.size();
    }

    @Override
    public Object getItem(int position) 
    {    	
    	// Returns a newly built view for the row, not the Illness itself; use getArray to reach
    	// the data.
    	return getelement(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
	@Override
	public View getView (int i, View content, ViewGroup parent) 
	{
	    // A new view is built only when none is recycled. Both paths then rebind it, so any
	    // recycled view must be an items1 or the cast fails.
	    if (content == null)
	    {
	        content = new items1(c,array.get(i));
	    }
	    
	    ((items1)content).setdic(array.get(i));	   
	    return content;
	    
	}
	
	View getelement(int i)
    {
		return new items1(c,array.get(i));
    }
	
	public ArrayList<Illness> getArray() {
		return array;
	}

	/**
	 * The list reference is swapped and the change notice given together on the GUI thread, so
	 * this may be called from any thread.
	 */
	public void setArray(final ArrayList<Illness> array) {
		
		statics.RunInGuiThread(new Runnable() {			
			@Override
			public void run() {
				AraAdapter.this.array =array;
				notifyDataSetChanged();				
			}
		});
	}

}
