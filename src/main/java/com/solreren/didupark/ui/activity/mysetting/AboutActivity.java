package com.solreren.didupark.ui.activity.mysetting;

/**
 * The web page of extra "URL" (agreement, help guide, about us), shown as ForumActivity shows it.
 */
public class AboutActivity extends ForumActivity {
}
