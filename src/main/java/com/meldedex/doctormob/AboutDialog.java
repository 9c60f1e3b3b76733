/*
 * Builds a full-screen, transparent-background about dialog that shows an about text and a list of
 * related apps. The constructor sets up the window and inflates the layout. It then calls the
 * static getpitem to build a ProductItem and adds that item's view into the scrollView1 container.
 * The about text comes either from a string resource rendered as HTML or from the caller's string.
 * The close button routes through onClick, which dismisses the dialog.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;
import com.meldedex.myproduct.ProductItem;
import com.meldedex.myproduct.productSetting;

public class AboutDialog extends customDialog implements View.OnClickListener {

	/**
	 * Passing null selects the default HTML about text in the two-argument constructor.
	 */
	public AboutDialog(Context context) {
		this(context, null);
	}

	public AboutDialog(Context context, String str) {
		// The translucent, no-title, full-screen theme, together with the flags and transparent
		// drawable below, lets the layout draw over whatever is behind the dialog.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// An ARGB colour of 0 has zero alpha, so the window background is fully transparent.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.setContentView(R.layout.about_us);

		
		// The product list is built by the same static helper other callers can use, and its view
		// from getSc is inserted into the inflated layout's scrollView1 group.
		ProductItem pitem=getpitem(getContext());
		((ViewGroup)findViewById(R.id.scrollView1)).addView(pitem.getSc());
		
		
		findViewById(R.id.btn_close_about).setOnClickListener(this);
		// With no caller text, the about_us_str resource is passed through statics.getHtmltext and
		// then parsed by Html.fromHtml. Caller text is shown as plain text with no HTML parsing.
		// Either way, LinkMovementMethod is set afterwards so that link spans in the text respond
		// to taps.
		if (str == null) {
			((TextView) findViewById(R.id.txt_about_us5)).setText(Html
					.fromHtml(statics.getHtmltext(getContext().getString(
							R.string.about_us_str))));
		} else
			((TextView) findViewById(R.id.txt_about_us5)).setText(str);
		((TextView) findViewById(R.id.txt_about_us5))
				.setMovementMethod(LinkMovementMethod.getInstance());
	}


	/**
	 * Static and dependent only on the given Context, so it needs no dialog instance. It returns a
	 * new ProductItem on each call.
	 */
	public static ProductItem getpitem(Context ms)
	{
		String namme[] = { "بانک دانش",
				"بی نهایت اس ام اس+بی نهایت جوک", "مرجع کامل دارو و بیماری",
				"مرجع دارو و بیماری(کاملترین مرجع)","پیامک های پر مغز(سخنان بزگان)", "فیس فان",
				"آرا دیکشنری","تناسب اندام و تغذیه","یاد آور نوشیدن مایعات","شکلک سرا" };
		
		// Package names for the listed apps. These and the name, description and icon arrays each
		// hold ten entries, listed in the same order.
		String packname[] ={"com.meldedex.fawiki","com.meldedex.SMS","com.meldedex.illdrugdic","com.meldedex.illdrugdiclitle","com.meldedex.wikiquote",
				"ir.coolapps.facefun","com.example.aradic","com.meldedex.BodyHealth","ir.coolapps.drinkalert","com.meldedex.ASCISMS"};
		String des[]={"بهترین و برترین برنامه ی اطلاعات عمومی که برای هر کلمه ای که به ذهنتون می رسه یک مقاله دارد،دیگر هیچ چیزی نیست که درباره ی آن اطلاعات نداشته باشید.این برنامه را به هیچ وجه از دست ندهید."
				,
				
				"110000 اس ام اس فقط در برنامه ای با حجم 12 مگ،شامل 144 دسته بندی مختلف،همراه با ویجتی بسیار عالی و حرفه ای،آپدیت های مرتب و منظم،همراه با جایزه های 100 هزار تومانی،50 هزار تومانی و 25 هزار تومانی"
				,
				
				"مرجعی کامل از اطلاعات دارویی و بیماری،این برنامه شامل 1392 داروی شیمیایی و گیاهی و همچنین 494 بیماری مختلف می باشد،برنامه قابلیت تشخیص بیماری را دارد و می توانید با این برنامه یک پزشک را همیشه همراه خود داشته باشید،برنامه دارای جستجوی بسیار قوی است که به کمک آن به راحتی می توانید دارو و بیماری مورد نظر خود را پیدا کنید."
				,
								
				"اطلاعات 720 قلم دارو و 200 بیماری در این برنامه قرار داده شده،جستجوی بسیار قوی برای برنامه مهیا شده که کاربر به راحتی بیماری و یا داروی مورد نظر خود را بیابد.\n" +
				"برنامه شامل مجموعه ای کامل از اطلاعات بیماری ها،داروهای شیمیایی و گیاهی می باشد."
				
				,
									
				"این برنامه ی بی نظیر را از دست ندهید،مجموعه ای کامل و بی نقص از سخنان انسانهای بزرگ و مشهور\n" +
				"این مجموعه شامل 18000 سخن از 2500 نفر می باشد.\n" +
				"با این برنامه 18000 اس ام اس زیبا ،پرمعنی و پر مغز خواهید داشت که تک تک آنها ارزش ارسال دارند."
				
				,
				"با این برنامه خودتون رو متفاوت نشون بدید،کاملا متفاوت.\n" +
				"- از زیاد نشستن جلوی آینه خودداری کنید ما هیچ مسئولیتی در قبال استفاده نادرست از برنامه رو نمی پذیریم،داشتیم که میگیم،(اینقدر جلو آینه شکلهای مختلف رو امتحان کرد و خندید، تا همسرش از خونه بیرونش کرد.;) )"
				,
				"انگلیسی به فارسی،فارسی به انگلیسی،برای جستجو نیازی به تغییر زبان ندارید و کافیست فارسی یا انگلیسی تایپ کنید،امکان پیش نمایش معنی لغات در هنگام جستجو،قابلیت تلفظ لغات،سرعت لود و نصب بالای برنامه،استفاده بهینه از حافظه داخلی و ram دستگاه.(مناسب برای دستگاههایی که با مشکل کمبود حافظه داخلی مواجه هستند)،مالتی اسکرین(برنامه بر روی تمام دستگاهها با سایز های صفحه نمایش مختلف قابل نمایش است)،قابلیت کپی متون نتیجه و استفاده از آن در سایر برنامه ها."
				,
				"*آیا به تناسب اندام خود اهمیت می دهید؟\n" +
				"*آیا برایتان مهم است چطور غذا و میوه میل کنید؟\n" +
				"*آیا دوست دارید در مورد رژیم های مختلف غذایی بدانید؟\n" +
				"*آیا دوست دارید بدانید چه مواد غذایی با هم خورده شوند تا اثر تغذیه ای آنها بیشتر شود و یا چه مواد غذایی با هم خورده نشود تا علاوه بر از بین رفتن خواص تغذیه ای آن ها برای بدن مضر نیز نباشد؟\n" +
				"* آیا دوست دارید بدانید خوردن چایی داغ بعد از غذا ضرر دارد یا مفید است؟\n" +
				"...",
				"این برنامه را از دست ندهید، بهترین برنامه موجود برای یادآوری نوشیدن مایعات به وسیله اعلان و نوتیفکیشن و تشویق فرد برای نوشیدن مایعات بیشتر. همراه چندین مقاله دقیق و جالب برای تشریح نکات موجود در برنامه \n"
				+ "همه ما به این برنامه در هر شرایط و هر سنی که باشیم نیاز داریم.",
				"دوست دارین با اس ام اس شکلک ها وتصاویر زیبا برای دوستان خودتون ارسال کنید؟\n" +
				"شکلکهایی که فقط و فقط با حروف ساخته شده اند و به راحتی قابلیت ارسال از طریق از اس ام هستند.\n" +
				"\u9fb4\u2180\u25e1\u2180\u9fb4 " + "بهترین و کاملترین مرجع اس ام اس های ASCI\n" +
				"\u033f' \u033f'\\\u0335\u0347\u033f\u033f\\\u0437=( \u0361 \u00b0_\u032f\u0361\u00b0 )=\u03b5/\u0335\u0347\u033f\u033f/'\u033f'\u033f \u033f\n"};

		
		// Drawable resources for the ten items, in the same order as the names and package names
		// above.
		int icon[]={
				R.drawable.dr_know,
				R.drawable.sms,
				R.drawable.drug_dic,
				R.drawable.illdrugdiclitle,
				R.drawable.wikiquote,
				R.drawable.facefun,
				R.drawable.aradic,
				R.drawable.bodybealth,
				R.drawable.drinkalert,
				R.drawable.ascisms
		};

		// The anonymous productSetting routes the item's title typeface and its text and HTML
		// conversion through the shared statics helpers. The ProductItem then formats its views
		// the same way as the rest of the app.
		ProductItem pitem=new ProductItem(ms, namme,packname,des,icon, new productSetting() {
			
			@Override
			public void setTypefaceanOther(TextView v) {
				// Applies the shared title font from statics to the TextView the ProductItem
				// passes in.
				v.setTypeface(statics.getTitrfontfac());
				
			}
			
			@Override
			public String getText(String str) {
				// Delegates plain text conversion to statics.gettext.
				return statics.gettext(str);
			}
			
			@Override
			public String getHtml(String str) {
				// Delegates HTML conversion to the same statics.getHtmltext used for the about
				// text in the constructor.
				return statics.getHtmltext(str);
			}
		});
		
		return pitem;
	}
	@Override
	public void onClick(View arg0) {
		// Only the close button is registered with this listener in the constructor. Any other id
		// falls through the switch with no effect.
		switch (arg0.getId()) {
		case R.id.btn_close_about:
			dismiss();
			break;

		}

	}

}
