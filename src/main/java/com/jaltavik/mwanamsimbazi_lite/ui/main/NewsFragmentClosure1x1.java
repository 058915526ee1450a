package com.jaltavik.mwanamsimbazi_lite.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltavik.mwanamsimbazi_lite.ReadActMain;

class NewsFragmentClosure1x1 implements AdapterView.OnItemClickListener {
    final NewsFragmentClosure closure;

    NewsFragmentClosure1x1(NewsFragmentClosure closure) {
        this.closure = closure;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            //Pass the ArrayList to ReadActMain together with the item being clicked
            int positions = (int) closure.list.getItemIdAtPosition(position);
            Intent intent = new Intent(closure.fragment.getActivity(), ReadActMain.class);
            intent.putParcelableArrayListExtra("parser", closure.parser);
            intent.putExtra("item", positions);
            closure.fragment.startActivity(intent);

        } catch (IndexOutOfBoundsException e){
        }

    }
}
