/*
 * Plays one round of a chance game for each level. The screen shows that level's two pictures,
 * lets the player step to the neighbouring levels, and on start runs a draw over nine score cells.
 * onCreate picks the level from the intent or saved preferences, loads the images and wires the
 * buttons. The start dialog leads, after a three-second wait, to message 5 on refreshHandler.
 * showRandomView then runs a worker thread that drives the draw only by posting messages 1 to 4
 * back to refreshHandler, which makes every view change on the UI thread. A win calls pass, which
 * saves progress and rewires the main button.
 */
package com.eltalor.kiss.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalor.gxphoto.R;
import com.eltalor.gxphoto.help.GxService;
import com.eltalor.kiss.util.DialogUtil;
import com.example.tools.help.SharedUtil;
import com.example.tools.help.Tools;
import com.example.tools.image.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KissAct extends BaseActivity  {

    /**
     * Preference flag that stays true until the intro tip has been shown once.
     */
    static final String KEY_FAST_BOOT="key_fast_boot";
    /**
     * Preference key for the level to play next. pass writes level+1 here, and onCreate reads it
     * when no positive level extra is given.
     */
    static final String KEY_LEVEL="key_level";
    /**
     * Last level number. The title shows level/lvEnd, and both the next button and pass stop here.
     */
    static int lvEnd=12;
    
    ImageView img1,img2,img3;
    AlphaAnimation ani;
    Button  but,but1,but3;
    boolean success;
    int level;
    /**
     * The nine score cells, in index order 0 to 8. The arg1 of each draw message indexes into this
     * list.
     */
    ArrayList<TextView> listJf=new ArrayList<TextView>();
    
  
    
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread, and the worker in showRandomView touches views only through it. what selects the
     * step and arg1 carries the cell index; message 5 sets no arg1.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	final int vid=msg.arg1;
        	
            switch (msg.what) 
            {
	            case 1:
	            	// Fades the picked cell out over one second, then leaves it INVISIBLE so it
	            	// keeps its place in the layout.
	            	AlphaAnimation aniJF=new AlphaAnimation(1.0f, 0.0f);
	            	aniJF.setDuration(1000);
	            	aniJF.setAnimationListener(new Animation.AnimationListener()
	            	{
	            		
	            		@Override
	            		public void onAnimationStart(Animation animation) {
	            			
	            		
	            		}
	            		
	            		@Override
	            		public void onAnimationRepeat(Animation animation) {
	            			
	            		
	            		}
	            		
	            		@Override
	            		public void onAnimationEnd(Animation animation) {
	            
	            			  listJf.get(vid).setVisibility(View.INVISIBLE);
	                    	
	            		  
	            			
	            		}
	            	});
	            	listJf.get(vid).startAnimation(aniJF);
	             	  
	                 
	                 break;
	            case 2:
	            	Tools.onVibrator(mthis);
	         	   Tools.showTip(mthis,"您获得："+listJf.get(vid).getText()+"分，见证奇迹的时刻~");
	            	break;
	            case 3:
	            	 // Message 3 arrives 1.5 seconds after message 2, so the win tip shows before
	            	 // the reveal starts.
	            	 pass(vid);
	            	break;
	            case 4:
	            	Tools.onVibrator(mthis);
	        	   Tools.showTip(mthis,"您获得："+listJf.get(vid).getText()+"分，没有过关再来一次！");
	            	break;
	            case 5:
	            	
	         	   Tools.showTip(mthis,"您的得分是~");
	         	  	// The draw begins right after the score tip.
	         	  	showRandomView();
	         	   
	         	   break;
	         	   
	              
            }
            
            }
        
        
    };
	  private void initPhoto()
	  {
	    	// The thread only posts back to the UI thread, so both asset decodes and the
	    	// background changes run on the main thread.
	    	new Thread()
	     	{
	     		public void run()
	     		{
	     		     mthis.runOnUiThread(new Runnable()
	     			 {
	     	         		@Override
	     	         		public void run() 
	     	         		{
	     	         		
	     	         				// Asset names join the level and the picture number: level 3
	     	         				// gives "31.jd" and "32.jd", and level 12 gives "121.jd" and
	     	         				// "122.jd".
	     	         				String imgStr1=level+"1"+".jd";
	     	         				String imgStr2=level+"2"+".jd";
	     	         			  
	     	         				Bitmap bmp1,bmp2;
	     	                     	
	     	         				 bmp1=ImageUtil.bmpFromAssetsEncrypt(mthis,imgStr1);
	     	               			 	
	     	             	       bmp2=ImageUtil.bmpFromAssetsEncrypt(mthis,imgStr2);
	     	         				
	     	         		       	
	     	             		 
	     	         		
	     	         
	     	         		        // img2 gets the second picture and img1 the first. pass later
	     	         		        // fades img1 out and removes it, and showRandomView has
	     	         		        // already made img2 visible.
	     	         		        img2.setBackgroundDrawable(Tools.bmpToDrawAble(bmp2));
	     	         		    	img1.setBackgroundDrawable(Tools.bmpToDrawAble(bmp1));
	     	      	              
	     	             	      }
	     	           });
	     		}
	     	}.start();
	    }

	  
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main_kiss);
        
        // init runs before any view lookup; the first-launch dialog needs only the activity.
        init();
 
      
        
      
        TextView tvJF1=(TextView)findViewById(R.id.img_bg_tv1);
        TextView tvJF2=(TextView)findViewById(R.id.img_bg_tv2);
        TextView tvJF3=(TextView)findViewById(R.id.img_bg_tv3);
        TextView tvJF4=(TextView)findViewById(R.id.img_bg_tv4);
        TextView tvJF5=(TextView)findViewById(R.id.img_bg_tv5);
        TextView tvJF6=(TextView)findViewById(R.id.img_bg_tv6);
        TextView tvJF7=(TextView)findViewById(R.id.img_bg_tv7);
        TextView tvJF8=(TextView)findViewById(R.id.img_bg_tv8);
        TextView tvJF9=(TextView)findViewById(R.id.img_bg_tv9);
        
     
        // The order of these adds fixes each cell's index, which the draw messages rely on.
        listJf.add(tvJF1);listJf.add(tvJF2);listJf.add(tvJF3);
        listJf.add(tvJF4);listJf.add(tvJF5);listJf.add(tvJF6);
        listJf.add(tvJF7);listJf.add(tvJF8);listJf.add(tvJF9);
        
        img1=(ImageView)findViewById(R.id.img1);
        img2=(ImageView)findViewById(R.id.img2);
        img3=(ImageView)findViewById(R.id.img3);
        
      
        // The default is 1 on first play. A positive "level" extra from the previous or next
        // button overrides it, while a missing extra (0) keeps the saved value.
        level=SharedUtil.getPreferInt(mthis,KEY_LEVEL,1);
        
        int lv=getIntent().getIntExtra("level", 0);
        if(lv>0)
    	{
    		
    		level=lv;
    		
    	}
        
        // Each level keeps its own pass flag, such as "LEVEL_ID_3". A passed level hides img3, and
        // an unpassed one shows it with the lock image.
        success=SharedUtil.getPreferBool(mthis,"LEVEL_ID_"+level,false);
        
        if(success)
        {
        	img3.setVisibility(View.GONE);
        	
        }
        
        else
        {
        	img3.setImageResource(R.drawable.lock);
        	
        }
        GxService.setTitle(mthis, "美女画像("+level+"/"+lvEnd+")");
        
        initPhoto();
        
  
       
        
        but1=(Button)findViewById(R.id.but1);
        but1.setText("<<");
        but1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	
                    	 v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but)); 
                         
                 		    
                    	// Each step starts a fresh KissAct with the neighbouring level as an extra
                    	// and finishes this one. At either bound only a tip appears.
                    	if(level>1)
                    	{	Intent it=new Intent(mthis,KissAct.class);
                    		it.putExtra("level", level-1);
                    		startActivity(it);
                    		finish();
                    		
                    	}
                    	
                    	else
                    	{
                    		Tools.showTip(mthis,"已经是第一关！");
                    	}
                       
                    }
                });
        
        but3=(Button)findViewById(R.id.but3);
        but3.setText(">>");
        but3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	
                    	 v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but)); 
                         
                 		    
                    	if(level<lvEnd)
                    	{	Intent it=new Intent(mthis,KissAct.class);
                    		it.putExtra("level", level+1);
                    		startActivity(it);
                    		finish();
                    		
                    	}
                    	
                    	else
                    	{
                    		Tools.showTip(mthis,"已经是最后一关！");
                    	}
                       
                    }
                });
        
        
        
        
        but=(Button)findViewById(R.id.but2);
        but.setText("开始游戏");
        but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                  	  v.startAnimation(AnimationUtils.loadAnimation(mthis, R.anim.changealpha_but)); 
                      gameStart();
                    }
                });
        
        // One shared six-second fade that pass plays on img1. When it ends, img1 becomes GONE
        // rather than just invisible.
        ani=new AlphaAnimation(1.0f, 0.0f);
    	ani.setDuration(6000);
        ani.setAnimationListener(new Animation.AnimationListener()
    	{
    		
    		@Override
    		public void onAnimationStart(Animation animation) {
    			
    		
    		}
    		
    		@Override
    		public void onAnimationRepeat(Animation animation) {
    			
    		
    		}
    		
    		@Override
    		public void onAnimationEnd(Animation animation) {
    			img1.setVisibility(ImageView.GONE);
    	
    			
    		}
    	});
        
        
        
        
        
        
    }
    
    private void pass(int vid)
    {
    	Tools.onVibrator(mthis);
 	   				// The pass flag is saved before the button is rewired, so the level counts as
 	   				// passed even if the player leaves now.
 	   				SharedUtil.setPreferBool(mthis,"LEVEL_ID_"+level,true);
 	   				img3.setVisibility(View.GONE);
 	   				// Hides the winning cell, which the draw left visible.
 	   				listJf.get(vid).setVisibility(View.INVISIBLE);
 	   				img1.startAnimation(ani);
 	   				
 	   				
 	   				// Also covers levels beyond lvEnd. The finishing button gets an empty
 	   				// listener, so further taps do nothing.
 	   				if(level==lvEnd||level>lvEnd)
 	   				{
 	   					but.setText("游戏结束");
 	   					but.setOnClickListener(new View.OnClickListener() {
 	   						@Override
 	   						public void onClick(View v) {
 	   							
 	   							
 	   						}
 	   					});
 	   					
 	   				}
 	   				
 	   				else
 	   				{
 	   					// The next-level intent carries no level extra, so the new instance reads
 	   					// this stored level+1.
 	   					SharedUtil.setPreferInt(mthis,KEY_LEVEL,level+1);
 	   					but.setText("下一关游戏");
 	   					but.setOnClickListener(new View.OnClickListener() {
 	   						@Override
 	   						public void onClick(View v) {
 	   							Intent it=new Intent(mthis,KissAct.class);
 	   							startActivity(it);
 	   							finish();
 	   							
 	   						}
 	   					});
 	   				}
    }
    
   
  private void showRandomView()
  {
	  
	  
	  // Shows img2 and all nine cells before the draw, undoing any INVISIBLE state left by an
	  // earlier draw.
	  img2.setVisibility(View.VISIBLE);
	  
	  for(int i=0;i<listJf.size();i++)
	  {
		  listJf.get(i).setVisibility(View.VISIBLE);
		  
		  
	  }
	  
	  // Does the timing off the main thread: a one-second wait, then eight fades started 500 ms
	  // apart, so the final cell is settled about five seconds after the start.
	  new Thread(new Runnable(){
		
		public void run()
		{

			try {
				Thread.sleep(1000);
				  
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			int vid = 0;
			
			 HashMap<Integer,Integer> map = new HashMap<Integer, Integer>();
			 
			 int curValue;
			 int temp;
			 
			 // hide the cells one by one in random order; the last one left is the score
		     for(int j=0;j<9;j++)
		     {
		    	 curValue=0;
		    	 
		    	    // The map holds the indexes already picked. The loop retries random values 0
		    	    // to 8 until it finds an unused one; with at most nine picks, the size check
		    	    // never ends the loop first.
		    	    while(map.size()<10) {
		    	        temp = (int)(Math.random()*9);
		    	        if(map.get(temp)==null){
		    	        	curValue= temp;
		    	            map.put(temp,temp);
		    	            break;
		    	        }
		    	    }
		    	    
		    	   
		    	    vid=curValue;
		    	    
		    	    
		    	    // The ninth pick is the one cell left, so it is kept as vid and never faded.
		    	    if(j==8)
		    	    {
		    	    	break;
		    	    	
		    	    	
		    	    }
		    	    
		    	    Message msg = refreshHandler.obtainMessage();
		    	    
		            msg.what = 1;
		            msg.arg1 = vid;
		            msg.sendToTarget();
		    	
		     try {
					Thread.sleep(500);
					  
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    	 
		    	 
		     }
		     

		     // The cell's text is read on this worker thread and must parse as an integer. A score
		     // above 50 wins: 60 leads to messages 2 and then 3, while 50 leads to message 4.
		     if(Integer.parseInt(listJf.get(vid).getText().toString())>50)
		     {
		    
		    	 
		    	 Message msg = refreshHandler.obtainMessage();
			     msg.what = 2;
			     msg.arg1 = vid;
			     msg.sendToTarget();
		    	
			     
		    	     try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
						
							e.printStackTrace();
						}
		    	 
		    	 Message msg1 = refreshHandler.obtainMessage();
		    
		       msg1.what = 3;
		       msg1.arg1 = vid;
		       msg1.sendToTarget();
		    	 
		    	 
		     }
		     
		     else {  	 
		    	    
		    	 Message msg = refreshHandler.obtainMessage();
		     	 msg.what = 4;
		         msg.arg1 = vid;
		         msg.sendToTarget();
	     	     
		}
		 
	}
	  
  	
}).start();
	  
	  
	  
	  
   
	  
  
  }
    
    
    private void gameStart()
    {
    	 View dialogView = LayoutInflater.from(mthis).inflate(R.layout.game_start, null);
    	 
    	 Dialog dialog = new Dialog(this, R.style.dialog);
    	 
    	 dialog.setContentView(dialogView);
    	 dialog.show();
    	 
    	 ImageView ivStart = (ImageView) dialogView.findViewById(R.id.game_start_iv);
    	
    	 
    	
    	 
    	 // Touching the start image closes the dialog, shows the loading dialog and schedules the
    	 // next step on a Handler created here on the UI thread.
    	 ivStart.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Tools.onVibrator(mthis);
						dialog.cancel();
						
						loadingOn("正在计算您的得分!");
						// After three seconds the loading dialog closes and message 5 starts the
						// draw.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								loadingOff();
								
								Message msg = refreshHandler.obtainMessage();
							    msg.what = 5;

							    msg.sendToTarget();
								
								
							}
						}, 3000);
						
						
						
						
						
						// Returning false leaves the touch event unconsumed.
						return false;

					}

					
				});
    	
    	
    	
    	
    }
    
    private void init()
    {
    	
    	
    	// Defaults to true, so a fresh install shows the tip. The flag is cleared before the
    	// dialog opens, so the tip appears only once.
    	boolean boot=SharedUtil.getPreferBool(mthis, KEY_FAST_BOOT,true);
        
    	if(boot)
    	{
    		
        	SharedUtil.setPreferBool(mthis, KEY_FAST_BOOT,false);
        	
        	DialogUtil dial=new DialogUtil();
        	
        	String msg="这是一个神奇的游戏，想认识动画图片中的美女吗，用你的热吻来激活她们吧，热吻度达到60分以上就会有奇迹出现哦！开始游戏吧~";
           
        	dial.showTipDialog(mthis,msg);
        	
        	
    	}
    
    	
    	
    }



    
    
  
    
    
    
    
   

    protected void onDestroy() {
        super.onDestroy();
  
    }

 
    
}
