/*
 * Shows a room's devices as adapter rows and wires each row to device commands, editing, deleting
 * and opening a detail screen. getView fills a cached ViewHolder, picks an icon from the device
 * tag and, outside pattern mode, shows open and close buttons, plus stop for curtains. Those
 * buttons send a code through the widget service, record the last action and persist it through
 * the furniture service. A row whose name is null becomes an add tile; its dialog hands the chosen
 * type to addFurniture, which stores the device and appends it. The holder, dialog and chosen-tag
 * fields are shared across rows and overwritten by each bind or dialog.
 */
package com.fenritia.smarthome.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenritia.smarthome.AddCameraActivity;
import com.fenritia.smarthome.AirConditionActivity;
import com.fenritia.smarthome.AlarmBellActivity;
import com.fenritia.smarthome.CurtainActivity;
import com.fenritia.smarthome.LightActivity;
import com.fenritia.smarthome.OutLetActivity;
import com.fenritia.smarthome.PatternAirconditionActivity;
import com.fenritia.smarthome.PatternCurtainActivity;
import com.fenritia.smarthome.PatternLightActivity;
import com.fenritia.smarthome.PatternOutletActivity;
import com.fenritia.smarthome.PatternTelevisionActivity;
import com.fenritia.smarthome.R;
import com.fenritia.smarthome.TelevisionActivity;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IWidgetService;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.WidgetService;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list that the caller also holds: the constructors keep the reference, so add and
 * delete change the caller's list as well.
 */
public class RoomAdapter extends BaseAdapter{

	/**
	 * Row order is list order, and each row's listeners index into this list by the position
	 * captured when the row was bound.
	 */
	protected List<FurnitureBean> furniturelist;
	Context context;
	RoomBean room;
	/**
	 * The dialog opened last by edit or add; their button listeners read this field when clicked,
	 * after show has assigned it.
	 */
	AlertDialog alertDialog;
	AlertDialog.Builder builder;
	private LayoutInflater inflater;
	/**
	 * Set by the radio listeners in add and reset to null each time add opens its dialog, so an
	 * earlier choice never carries over.
	 */
	String chosenTag;
	/**
	 * Only the exact value "pattern" switches to pattern mode; the empty default keeps the first
	 * constructor in normal mode.
	 */
	private String patternflag = "";
	protected FurnitureService<FurnitureBean> furnitureService;
	/**
	 * Reassigned by every getView call, so between binds it points at the row bound last; edit and
	 * add both hide holder.linear.
	 */
	private ViewHolder holder;
	private IWidgetService<WidgetBean> widgetService;
	/**
	 * Passed to ToastUtil by add; a Handler built with no arguments posts to the looper of the
	 * thread that constructs the adapter.
	 */
	Handler m_Handler = new Handler();
	
	/**
	 * Normal mode: rows show command buttons and open the device screens.
	 */
	public RoomAdapter(Context context,List<FurnitureBean> furniturelist,RoomBean room) {
		super();
		this.furniturelist=furniturelist;
		this.context=context;
		this.room = room;
		this.inflater = LayoutInflater.from(context);
		this.furnitureService = new FurnitureService<FurnitureBean>(context);
		widgetService = new WidgetService<WidgetBean>(context);
	}
	
	/**
	 * Pattern mode when patternflag is "pattern": rows only show icons, and clicks open the
	 * pattern screens.
	 */
	public RoomAdapter(Context context,List<FurnitureBean> furniturelist,RoomBean room,String patternflag) {
		super();
		this.furniturelist=furniturelist;
		this.context=context;
		this.room = room;
		this.inflater = LayoutInflater.from(context);
		this.furnitureService = new FurnitureService<FurnitureBean>(context);
		this.patternflag = patternflag;
		widgetService = new WidgetService<WidgetBean>(context);
	}
	@Override
	public int getCount() {
		return furniturelist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; code that needs the device must index
		// furniturelist itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches one row's view lookups and is stored as the row view's tag, so a recycled view skips
	 * findViewById.
	 */
	private class ViewHolder {
		ImageView imageview;
		TextView nameTextview;
		TextView description_textview;
		TextView lastdo_textview;
		TextView open;
		TextView close;
		TextView stop;
		FrameLayout edit;
		FrameLayout delete;
		LinearLayout linear;
		FrameLayout add_room;
		LinearLayout deviceInfo;
	}

	/**
	 * Binds one row, reusing the holder of a recycled view, and replaces every listener on each
	 * bind so they close over this row's bean, tag and position.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// 缓存想到置为全局变量
		if (view == null) {
			view = inflater.inflate(R.layout.item_room, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) view.findViewById(R.id.gridview_imageview);
			holder.nameTextview = (TextView) view.findViewById(R.id.gridview_textview);
			holder.description_textview = (TextView) view.findViewById(R.id.furniture_descirption_textview);
			holder.open = (TextView) view.findViewById(R.id.item_room_open);
			holder.close = (TextView) view.findViewById(R.id.item_room_colse);
			holder.edit = (FrameLayout) view.findViewById(R.id.item_main_edit);
			holder.delete = (FrameLayout) view.findViewById(R.id.item_main_delete);
			holder.add_room = (FrameLayout) view.findViewById(R.id.add_room);
			holder.linear = (LinearLayout) view.findViewById(R.id.item_main_liear);
			holder.deviceInfo = (LinearLayout) view.findViewById(R.id.romm_info);
			holder.lastdo_textview = (TextView) view.findViewById(R.id.furniture_lastdo_textview);
			holder.stop = (TextView) view.findViewById(R.id.item_room_stop);
			// Lets the else branch recover this holder when the adapter hands the same view back
			// for another position.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The final copies are what the listeners below capture; a later bind of the same view
		// installs new listeners with that row's values.
		final FurnitureBean furniture = furniturelist.get(position);
		final String tag = furniture.getTag();
		// A bean with no name is drawn as the add tile instead of a device.
		if(furniture.getName() != null){
		holder.nameTextview.setText(furniture.getName());
		holder.description_textview.setText(furniture.getDescription());
		holder.lastdo_textview.setText(furniture.getLastdo());
		holder.add_room.setVisibility(View.GONE);
		holder.deviceInfo.setVisibility(View.VISIBLE);
		// Hides the button bar on every bind, so a bar opened by long press does not reappear on
		// another item that reuses this view.
		view.findViewById(R.id.item_main_liear).setVisibility(View.GONE);
		// INVISIBLE keeps the button bar's space, so camera, alarm bell and outlet rows keep the
		// same height as rows whose buttons show.
		if(!patternflag.equals("pattern")){
			if (tag.equals("light")) {
				holder.imageview.setImageResource(R.drawable.icon_light);
				((LinearLayout)holder.open.getParent()).setVisibility(View.VISIBLE);
				holder.stop.setVisibility(View.INVISIBLE);
			}else if(tag.equals("television")){
				holder.imageview.setImageResource(R.drawable.icon_television);
				((LinearLayout)holder.open.getParent()).setVisibility(View.VISIBLE);
				holder.stop.setVisibility(View.INVISIBLE);
			}else if(tag.equals("camera")){
				holder.imageview.setImageResource(R.drawable.icon_camera);
				((LinearLayout)holder.open.getParent()).setVisibility(View.INVISIBLE);
				holder.stop.setVisibility(View.INVISIBLE);
			}else if(tag.equals("aircondition")){
				holder.imageview.setImageResource(R.drawable.icon_aircondition);
				((LinearLayout)holder.open.getParent()).setVisibility(View.VISIBLE);
				holder.stop.setVisibility(View.INVISIBLE);
			}else if(tag.equals("alarmbell")){
				holder.imageview.setImageResource(R.drawable.icon_alarmbell);
				((LinearLayout)holder.open.getParent()).setVisibility(View.INVISIBLE);
				holder.stop.setVisibility(View.INVISIBLE);
			}else if(tag.equals("curtain")){
				holder.imageview.setImageResource(R.drawable.icon_curtain);
				((LinearLayout)holder.open.getParent()).setVisibility(View.VISIBLE);
				holder.stop.setVisibility(View.VISIBLE);
			}else if(tag.equals("outlet")){
				((LinearLayout)holder.open.getParent()).setVisibility(View.INVISIBLE);
				holder.imageview.setImageResource(R.drawable.icon_outlet);
				holder.stop.setVisibility(View.INVISIBLE);
			}
		}else if(patternflag.equals("pattern")){
			((LinearLayout)holder.open.getParent()).setVisibility(View.INVISIBLE);
			// Pattern mode only sets the icon; the button bar was hidden just above, so no command
			// can be sent from the row.
			if (tag.equals("light")) {
				holder.imageview.setImageResource(R.drawable.icon_light);
			}else if(tag.equals("television")){
				holder.imageview.setImageResource(R.drawable.icon_television);
			}else if(tag.equals("camera")){
				holder.imageview.setImageResource(R.drawable.icon_camera);
			}else if(tag.equals("aircondition")){
				holder.imageview.setImageResource(R.drawable.icon_aircondition);
			}else if(tag.equals("alarmbell")){
				holder.imageview.setImageResource(R.drawable.icon_alarmbell);
			}else if(tag.equals("curtain")){
				holder.imageview.setImageResource(R.drawable.icon_curtain);
			}else if(tag.equals("outlet")){
				holder.imageview.setImageResource(R.drawable.icon_outlet);
			}
		}
		}else{
			// The add tile replaces the device info; its click is wired below to add.
			holder.add_room.setVisibility(View.VISIBLE);
    		holder.deviceInfo.setVisibility(View.GONE);
		}
		// Each tag maps to its own turn-on widget id; a tag not listed sends nothing but still
		// records the open action.
		holder.open.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("CutPasteId")
			@Override
			public void onClick(View v) {
				if (tag.equals("light")) {
					widgetService.sendCode(R.id.light_turnon_button, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("television")){
					widgetService.sendCode(R.id.television_off, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("aircondition")){
					widgetService.sendCode(R.id.aircondition_turnon_button, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("curtain")){
					// Curtains send curt codes, as the stop command below does; every other type
					// sends down codes.
					widgetService.sendCode(R.id.curtain_turnon_button, furniture, WidgetService.CURTCODE);
				}else if(tag.equals("outlet")){
					widgetService.sendCode(R.id.outlet_turnon_button, furniture, WidgetService.DOWNCODE);
				}
				// The new last action is stored, and notifyDataSetChanged rebinds the rows so
				// lastdo_textview shows it.
				furniture.setLastdo("开");
				furnitureService.update(furniture);
				notifyDataSetChanged();
			}
		});
		
		// Mirrors the open listener with the turn-off ids and the close label.
		holder.close.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("CutPasteId")
			@Override
			public void onClick(View v) {
				if (tag.equals("light")) {
					widgetService.sendCode(R.id.light_turnoff_button, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("television")){
					widgetService.sendCode(R.id.television_off, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("aircondition")){
					widgetService.sendCode(R.id.aircondition_turnoff_button, furniture, WidgetService.DOWNCODE);
				}else if(tag.equals("curtain")){
					widgetService.sendCode(R.id.curtain_turnoff_button, furniture, WidgetService.CURTCODE);
				}else if(tag.equals("outlet")){
					widgetService.sendCode(R.id.outlet_turnoff_button, furniture, WidgetService.DOWNCODE);
				}
				furniture.setLastdo("关");
				furnitureService.update(furniture);
				notifyDataSetChanged();
				
			}
		});
		holder.stop.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only curtains have a stop command; other tags return before lastdo is changed or
				// saved.
				if(tag.equals("curtain")){
					widgetService.sendCode(R.id.curtain_stop_button, furniture, WidgetService.CURTCODE);
				}else{
					return;
				}
				furniture.setLastdo("停止");
				furnitureService.update(furniture);
				notifyDataSetChanged();
			}
		});

		// 添加
		holder.add_room.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				add();
			}
		});
		
		// 编辑当前设备
		final ViewHolder bound = holder;
		holder.edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// edit hides the button bar of the row in holder: this row's
				holder = bound;
				// Reads the list at click time, so edit receives the bean at this row's position.
				edit(furniturelist.get(position));
			}
		});

		holder.delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the record from storage, then from the list; the rebind gives later rows
				// new positions, so with three items, deleting position 1 makes the old position 2
				// bind as 1.
				if (position >= 0) {
					FurnitureBean furniture = furniturelist.get(position);
					furnitureService.delete(furniture);
					furniturelist.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		
		// 长按事件
		view.setOnLongClickListener(new OnLongClickListener() {

			// Returning true consumes the long press, so the row's click listener does not also
			// fire and open a screen.
			@Override
			public boolean onLongClick(View v) {
				if(!patternflag.equals("pattern")){
					// v is the row view, so this toggles only this row's button bar; in pattern
					// mode the bar stays hidden.
					LinearLayout layout = (LinearLayout) v.findViewById(R.id.item_main_liear);
					if(layout.getVisibility() == View.VISIBLE){
						layout.setVisibility(View.GONE);
					}else{
						layout.setVisibility(View.VISIBLE);
					}
				}
				return true;
			}
		});
		
		// 点击事件
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picks the screen set by mode; both methods look the bean up again by position.
				if(patternflag.equals("pattern")){
					gotoPattern(position);
				}else{
					gotoNormal(position);
				}
			}
		});
		return view;
	}
	
	
	// 编辑
	public void edit(final FurnitureBean furniture){
		// 0.载入布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_room, null);
		// The name field edits the bean's name and the nickname field edits its description.
		final EditText name = (EditText) view.findViewById(R.id.main_room_name);
		final EditText nickname =  (EditText) view.findViewById(R.id.main_room_nickname);
		ImageView deviceImg = (ImageView) view.findViewById(R.id.device_img);
		TextView cancel = (TextView) view.findViewById(R.id.main_cancle);
		TextView sure = (TextView) view.findViewById(R.id.main_sure);
		// Shows the same icon the row uses, chosen by tag.
		if(furniture.getTag().equals("light")){
			deviceImg.setImageResource(R.drawable.icon_light);
		}else if(furniture.getTag().equals("television")){
			deviceImg.setImageResource(R.drawable.icon_television);
		}else if(furniture.getTag().equals("camera")){
			deviceImg.setImageResource(R.drawable.icon_camera);
		}else if(furniture.getTag().equals("aircondition")){
			deviceImg.setImageResource(R.drawable.icon_aircondition);
		}else if(furniture.getTag().equals("alarmbell")){
			deviceImg.setImageResource(R.drawable.icon_alarmbell);
		}else if(furniture.getTag().equals("curtain")){
			deviceImg.setImageResource(R.drawable.icon_curtain);
		}else if(furniture.getTag().equals("outlet")){
			deviceImg.setImageResource(R.drawable.icon_outlet);
		}
		if (furniture != null) {
			name.setText(furniture.getName());
			nickname.setText(furniture.getDescription());
		}

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text is read when OK is pressed, so empty fields save empty strings.
				String furnitureName = name.getText().toString();
				String furnitureNickName = nickname.getText().toString();
				furniture.setName(furnitureName);
				furniture.setDescription(furnitureNickName);
				furnitureService.update(furniture);
				notifyDataSetChanged();
				alertDialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		// builder and alertDialog are replaced on each call, which is how the listeners above
		// reach this dialog.
		builder = new AlertDialog.Builder(context);
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.show();
		// The edit button's listener has pointed holder at its own row, whose button bar is hidden.
		holder.linear.setVisibility(View.GONE);
	}
	/**
	 * 添加新设备
	 */
	
	public void add(){
		// New devices can only be created in normal mode; pattern mode shows a toast instead.
		if(!patternflag.equals("pattern")){
		chosenTag = null;
		View view = LayoutInflater.from(context).inflate(R.layout.add_room,
				null);
		// The order here is the index the listener below maps to a tag, so radios.get(3) is the
		// air-conditioner button and yields "aircondition".
		final List<RadioButton> radios = new ArrayList<RadioButton>();
		radios.add((RadioButton)view.findViewById(R.id.add_room_light));
		radios.add((RadioButton)view.findViewById(R.id.add_room_camera));
		radios.add((RadioButton)view.findViewById(R.id.add_room_alarmbell));
		radios.add((RadioButton)view.findViewById(R.id.add_room_aircondition));
		radios.add((RadioButton)view.findViewById(R.id.add_room_television));
		radios.add((RadioButton)view.findViewById(R.id.add_room_curtain));
		radios.add((RadioButton)view.findViewById(R.id.add_room_outlet));
		for(int i=0;i<radios.size();i++){
			radios.get(i).setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the newly checked radio sets the tag; a radio that is unchecked fires
					// false and is ignored.
					if(isChecked){
						if(radios.get(0).getId() == buttonView.getId()){
							chosenTag = "light";
						}else if(radios.get(1).getId() == buttonView.getId()){
							chosenTag = "camera";
						}else if(radios.get(2).getId() == buttonView.getId()){
							chosenTag = "alarmbell";
						}else if(radios.get(3).getId() == buttonView.getId()){
							chosenTag = "aircondition";
						}else if(radios.get(4).getId() == buttonView.getId()){
							chosenTag = "television";
						}else if(radios.get(5).getId() == buttonView.getId()){
							chosenTag = "curtain";
						}else if(radios.get(6).getId() == buttonView.getId()){
							chosenTag = "outlet";
						}
					}
				}
			});
		}
		
		TextView cancel = (TextView) view.findViewById(R.id.main_cancle);
		TextView sure = (TextView) view.findViewById(R.id.main_sure);

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no type chosen, OK just closes the dialog without adding anything.
				if(chosenTag!=null){
				addFurniture(chosenTag,room.getId());
				}
				alertDialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		builder = new AlertDialog.Builder(context);
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.show();
		// Hides the button bar of the row held in holder, which is the row getView bound last.
		holder.linear.setVisibility(View.GONE);
		}else{
			ToastUtil.show(m_Handler, context, "情景模式下不能新建设备");
		}
	}
	/**
	 * Builds a bean for the room id with the tag and a default display name for that tag, stores
	 * it and appends it as a new row.
	 */
	protected void addFurniture(String tag, int id) {
		FurnitureBean furniture = new FurnitureBean();
		furniture.setRoomId(id);
		if(tag.equals("light")){
			furniture.setTag("light");
			furniture.setName("灯");
		}else if(tag.equals("television")){
			furniture.setTag("television");
			furniture.setName("电视机");
		}else if(tag.equals("camera")){
			furniture.setTag("camera");
			furniture.setName("摄像头");
		}else if(tag.equals("aircondition")){
			furniture.setTag("aircondition");
			furniture.setName("空调");
		}else if(tag.equals("alarmbell")){
			furniture.setTag("alarmbell");
			furniture.setName("警铃");
		}else if(tag.equals("curtain")){
			furniture.setTag("curtain");
			furniture.setName("窗帘");
		}else if(tag.equals("outlet")){
			furniture.setTag("outlet");
			furniture.setName("插座");
		}
		// The description starts as the raw tag text, for example "curtain", until the user edits
		// it.
		furniture.setDescription(tag);
		// The bean takes the id the service returned, so later update and delete calls pass a bean
		// that carries it.
		int furnitureid = furnitureService.add(furniture);
		furniture.setId(furnitureid);
		furniturelist.add(furniture);
		notifyDataSetChanged();
	}
	/**
	 * Opens the pattern editor for the device; camera and alarm bell only show a toast because
	 * they cannot join a pattern.
	 */
	private void gotoPattern(int position) {
		FurnitureBean furniture = furniturelist.get(position);
		String tag = furniture.getTag();
		Intent intent = null;
		if (tag.equals("light")) {
			intent = new Intent(context, PatternLightActivity.class);
		} else if (tag.equals("camera")) {
			// intent stays null here, so the check below starts no screen.
			Toast.makeText(context, "摄像头不能加入情景模式里面", Toast.LENGTH_SHORT).show();
		} else if (tag.equals("television")) {
			intent = new Intent(context, PatternTelevisionActivity.class);
		} else if (tag.equals("aircondition")) {
			intent = new Intent(context, PatternAirconditionActivity.class);
		} else if (tag.equals("curtain")) {
			intent = new Intent(context, PatternCurtainActivity.class);
		} else if (tag.equals("alarmbell")) {
			Toast.makeText(context, "警铃不能加入到情景模式里面", Toast.LENGTH_SHORT).show();
		} else if (tag.equals("outlet")) {
			intent = new Intent(context, PatternOutletActivity.class);
		}
		if(intent != null){
			// The bean and mode flag travel as extras; no room is passed in pattern mode.
			intent.putExtra("furniture", furniture);
			intent.putExtra("patternflag", patternflag);
			context.startActivity(intent);
		}
}
	
	/**
	 * Opens the device's control screen; the camera tag opens the camera screen with index 0.
	 */
	private void gotoNormal(int position) {
		Intent intent = null;
		FurnitureBean furniture = furniturelist.get(position);
		String tag = furniturelist.get(position).getTag();
		if (tag.equals("light")) {
			intent = new Intent(context, LightActivity.class);
		} else if (tag.equals("camera")) {
			intent = new Intent(context, AddCameraActivity.class);
			intent.putExtra("index", 0);
		} else if (tag.equals("television")) {
			intent = new Intent(context, TelevisionActivity.class);
		} else if (tag.equals("aircondition")) {
			intent = new Intent(context, AirConditionActivity.class);
		} else if (tag.equals("alarmbell")) {
			intent = new Intent(context, AlarmBellActivity.class);
		} else if (tag.equals("curtain")) {
			intent = new Intent(context, CurtainActivity.class);
		} else if (tag.equals("outlet")) {
			intent = new Intent(context, OutLetActivity.class);
		}
		// The screen receives the bean, its room and the mode flag as extras.
		intent.putExtra("furniture", furniture);
		intent.putExtra("room", room);
		intent.putExtra("patternflag", patternflag);
		context.startActivity(intent);
	}
}
