/*
 * Lists the user's rooms, one row each, showing the name, the description and a small grid of
 * device names. A room with a null name is drawn as an add-room tile. A long press toggles a row's
 * edit and delete strip, except in pattern mode, and a tap opens the room screen or the pattern
 * room screen. The edit and add actions both go through createCustomDialog, which updates or
 * inserts the room through RoomService and refreshes the list. The holder field and the dialog
 * fields are shared between rows, so the edit handler resets holder before it opens the dialog.
 */
package com.fenritia.smarthome.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenritia.smarthome.PatternRoomActivity;
import com.fenritia.smarthome.R;
import com.fenritia.smarthome.RoomActivity;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.RoomService;
import com.fenritia.smarthome.socket.SocketMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class HomeAdapter extends BaseAdapter  {
	Context context;
	
	/**
	 * Reassigned on each bind of a named room, so it only holds the devices of the row bound last.
	 */
	protected List<FurnitureBean> furniturelist;
	
	protected FurnitureService<FurnitureBean> furnitureService;
	
	protected RoomService<RoomBean> roomService;
	
	protected SocketMessage socketMessage = SocketMessage.getInstance();

	int count=0;
	
	boolean flag=false;
	
	/**
	 * Empty unless the three-argument constructor is used; "pattern" disables the long-press strip
	 * and sends taps to PatternRoomActivity.
	 */
	String patternflag="";
	
	/**
	 * Holds the dialog created last; the sure and cancel handlers dismiss it.
	 */
	AlertDialog alertDialog;
	
	AlertDialog.Builder builder ;
	
	
	/** 保存分类的集合 */
	List<RoomBean> rooms;
	
	/** 中转 */
	private LayoutInflater inflater;
	
	/**
	 * Shared across rows: it points at the holder bound last by getView, or at the row whose
	 * edit button was tapped, which createCustomDialog uses.
	 */
	private ViewHolder holder;
	public HomeAdapter(Context context, List<RoomBean> list) {
		this.rooms = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
        furnitureService = new FurnitureService<FurnitureBean>(context);
        roomService = new RoomService<RoomBean>(context);
	}
	/**
	 * Same as the two-argument constructor, but it also sets patternflag, which picks pattern mode
	 * when it is "pattern".
	 */
	public HomeAdapter(Context context, List<RoomBean> list,String pattern) {
		this.rooms = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
        furnitureService = new FurnitureService<FurnitureBean>(context);
        roomService = new RoomService<RoomBean>(context);
        patternflag=pattern;
	}

	


	@Override
	public int getCount() {
		return rooms.size();
	}

	/**
	 * Returns the position itself, not the RoomBean at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	
    
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		
		if (convertview == null) {
			// 取得和每个条目对应的布局
			convertview = inflater.inflate(R.layout.item_main, null);
			// 创建每个条目的优化对象并进行优化
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertview.findViewById(R.id.gridview_imageview);
			holder.nameTextview =(TextView) convertview.findViewById(R.id.gridview_textview);
			holder.deviceGridview = (GridView) convertview.findViewById(R.id.item_device_gridview);
			holder.edit=(FrameLayout) convertview.findViewById(R.id.item_main_edit);
			holder.delete=(FrameLayout) convertview.findViewById(R.id.item_main_delete);
			holder.add_room=(FrameLayout) convertview.findViewById(R.id.add_room);
			holder.linear=(LinearLayout)convertview.findViewById(R.id.item_main_liear);
			holder.roomInfo=(LinearLayout)convertview.findViewById(R.id.romm_info);
			holder.descriptionTextview=(TextView)convertview.findViewById(R.id.discription_textview);
			// 存放的数据的出产仓库,“引用”
			convertview.setTag(holder);
		} else {
			// 取得优化对象的引用
			holder = (ViewHolder) convertview.getTag();
			
		}
		// 根据点取的位置中的元素，取得每个条目的内容
		final RoomBean	room = rooms.get(position);
		// 设置页面的信息
		if (room.getName() != null) {
			// A named room shows its details and device grid; the else branch shows the add-room
			// tile instead.
			holder.add_room.setVisibility(View.GONE);
			holder.roomInfo.setVisibility(View.VISIBLE);
			holder.nameTextview.setText(room.getName());
			holder.descriptionTextview.setText(room.getDescription());
			furniturelist=furnitureService.getListByFatherId(room.getId());
		
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// At most ten entries are shown. For example, with 12 devices, i = 0..9 adds ten names; at
		// i = 10 the tenth name (index 9) is removed and "..." added, leaving nine names plus
		// "...". With exactly 10 devices, all ten names show.
		for (int i = 0; i < furniturelist.size(); i++) {
			if(i <=9){
				Map<String,Object> item = new HashMap<String,Object>();
				item.put("textview",furniturelist.get(i).getName());
				data.add(item);
			}else{
				data.remove(i-1);
				Map<String,Object> item = new HashMap<String,Object>();
				item.put("textview","...");
				data.add(item);
				break;
			}
		}
		// A room with no devices still shows one cell, reading "无设备".
		if(data.size()==0){
			Map<String,Object> item = new HashMap<String,Object>();
			item.put("textview","无设备");
			data.add(item);
		}
		SimpleAdapter roomAdapter = new SimpleAdapter(context, data,
				R.layout.item_gridview, new String[] { "textview" },
				new int[] { R.id.gridview_textview });
		holder.deviceGridview.setAdapter(roomAdapter);
		// Hides the edit strip each time a named room is bound, so a recycled row does not keep
		// the strip left open by an earlier long press.
		convertview.findViewById(R.id.item_main_liear).setVisibility(View.GONE);
		}
		else{
			holder.add_room.setVisibility(View.VISIBLE);
			holder.roomInfo.setVisibility(View.GONE);
		}
		holder.add_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 makes createCustomDialog create a new room.
				createCustomDialog(0);
			}
		});
		// Captures this row's holder, because the holder field is overwritten whenever another row
		// is bound.
		final ViewHolder bound = holder;
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// createCustomDialog hides the edit strip of the row in holder: this row's
				holder = bound;
				createCustomDialog(position);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The room is deleted from storage and from the list. notifyDataSetChanged then
				// rebinds the rows so their captured positions match the shorter list.
				roomService.delete(rooms.get(position));
				rooms.remove(position);
				setCount(-1);
                HomeAdapter.this.notifyDataSetChanged();
			}
		});
		
		// 设置图片层条目文本的长按事件
		convertview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the row's click handler does not also
				// fire.
				if(!patternflag.equals("pattern")){
				LinearLayout layout=(LinearLayout)v.findViewById(R.id.item_main_liear);
					if(layout.getVisibility()==View.VISIBLE)
						layout.setVisibility(View.GONE);
					else
						layout.setVisibility(View.VISIBLE);
				}
			return true;
			}
		});
			
		convertview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tapped room is passed as the "room" extra to either screen.
				if(patternflag.equals("pattern")){
					Intent intent = new Intent(context,PatternRoomActivity.class);
			    	intent.putExtra("room",rooms.get(position));
			    	context.startActivity(intent);
				}
				else{
					Intent intent = new Intent(context,RoomActivity.class);
			    	intent.putExtra("room",rooms.get(position));
			    	context.startActivity(intent);
				}
				
			}
		});
		return convertview;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}


	// 创建viewHolder
	private class ViewHolder {
		TextView nameTextview;
		TextView descriptionTextview;
		ImageView imageview;
		GridView deviceGridview;
		FrameLayout edit;
		FrameLayout delete;
		FrameLayout add_room;
		LinearLayout roomInfo;
		LinearLayout linear;
	}



	/**
	 * Builds and shows the room dialog. A non-zero position edits the room at that position;
	 * position 0 adds a new room, whatever row sits at index 0.
	 */
	public  void createCustomDialog(final int position) {
		
		View view = LayoutInflater.from(context).inflate(  
                R.layout.dialog_main,  
                null);
		 final EditText name = (EditText) view.findViewById(R.id.main_room_name);
		 final  EditText nickname = (EditText) view.findViewById(R.id.main_room_nickname);
		 ImageView roomImageview=(ImageView) view.findViewById(R.id.main_imageview);
		 TextView cancel=(TextView) view.findViewById(R.id.main_cancle);
		 TextView sure=(TextView) view.findViewById(R.id.main_sure);
		 roomImageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 new AlertDialog.Builder(context).setTitle("是否选用自定义照片");
				
			}
		});
		 if(position !=0){
			 
			 name.setText(rooms.get(position).getName());
			 nickname.setText(rooms.get(position).getDescription());
		 }
		 sure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String roomName=name.getText().toString();
					String roomNickName=nickname.getText().toString();
					// Edits update the existing bean in place. A new room takes the id returned by
					// roomService.add and is appended to rooms before the refresh.
					if(position !=0){
						RoomBean room= rooms.get(position);
						room.setName(roomName);
						room.setDescription(roomNickName);
						roomService.update(room);
						}else{
							RoomBean room= new RoomBean();
							room.setName(roomName);
							room.setUserName(socketMessage.getName());
							room.setDeviceNum(socketMessage.getServerid());
							room.setDescription(roomNickName);
						int id=roomService.add(room);
						room.setId(id);
						rooms.add(room);
						}
					HomeAdapter.this.notifyDataSetChanged();
					// alertDialog is assigned below, before the dialog is shown, so it is set by
					// the time either button can be tapped.
					alertDialog.dismiss();
				}
			});
		 cancel.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		// A new builder and dialog are made on each call, replacing the ones the fields held
		// before.
		builder = new AlertDialog.Builder(context);  
		builder.setView(view);  
         alertDialog = builder.create();  
        alertDialog.show();
        // Hides the edit strip of the row held in holder.
        this.holder.linear.setVisibility(View.GONE);
	}
	
	
}
