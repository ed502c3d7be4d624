/*
 * Comment-entry screen: onCreate reads the "vid" extra and binds the text box, and a click on the
 * right-hand menu view starts a new CommentTextTask. When the task ends, onPostExecute runs on the
 * UI thread, shows msg in a toast and, if flag is "1", closes this screen and recreates
 * CourseComments.instance.
 */
package com.renraro.old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.ixneren.R;

public class MyComment extends Activity implements View.OnClickListener
{
	  private EditText comment_text; 
	  private LinearLayout menu_right;
	  /**
	   * Read in onCreate from the launching Intent's extras under key "vid", so the Intent must
	   * carry an extras bundle.
	   */
	  private String vid; 
	  private String msg;
	  /**
	   * Only the exact value "1" makes onPostExecute close this screen; any other value, or null,
	   * only logs msg.
	   */
	  private String flag;
	  @Override  
	  protected void onCreate(Bundle savedInstanceState) 
	  {
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.activity_book_comment);
	        Intent intent=getIntent();
	        vid=intent.getExtras().getString("vid");
	        comment_text =  (EditText)findViewById(R.id.comment_text);
	        menu_right = (LinearLayout)findViewById(R.id.menu_right);
	        menu_right.setOnClickListener(this);  
	      
	  }
	  //返回按键
	  public void goBack(View v) 
	  {
		    finish();
	  }
	  @Override
	  public void onClick(View v) 
	  {
		 switch (v.getId()) 
		 { 
			case R.id.menu_right: //执行评论按钮
				// A fresh task is built on every click because an AsyncTask instance can be
				// executed only once.
				CommentTextTask task = new CommentTextTask(this);
				task.execute();
			break;  
		 }
	  }
	  //评论内容
	  @SuppressLint("NewApi")
	  class CommentTextTask extends AsyncTask<Void,Integer,Integer> 
	  {
	     private Context context; 
	     CommentTextTask(Context context) 
	     { 
	            this.context = context;
	     } 
	     @Override
	     protected void onPreExecute() 
	     {
	     } 
	     @Override
	     protected Integer doInBackground(Void... params) 
	     {   
	    	    return null;
	     }
	     @Override
	     protected void onProgressUpdate(Integer... values) 
	     {
	     }
		 @Override
	     protected void onPostExecute(Integer result) 
		 {
	    	    Toast.makeText(
	    	    		context, 
	    	    		msg, 
	    	    		Toast.LENGTH_SHORT).show(); 
	        	    //更新
				    if("1".equals(flag))
				    {
				    	// The screen is finished before CourseComments.instance is recreated.
				    	// Writing "1".equals(flag) rather than flag.equals("1") sends a null flag
				    	// to the else branch instead of throwing.
				    	MyComment.this.finish();
		                //强制刷新
		                CourseComments.instance.recreate();  
				    }	
				    else
				    { 
				    	Log.d("msg", String.valueOf(msg));
				    }
		 } 
	  } 
}
