/*
 * Fetches a list of match-center entries as XML from the app server, turns each `<item>` element
 * into a `MatchCenter`, and shows them in a three-column grid. `lazyLoad` starts a
 * `LoadMatchCentersTask` only while the fragment is visible and no adapter exists yet. The task
 * downloads and parses on a background thread, and `onPostExecute` runs on the main thread. There
 * it either hides the loading indicator on failure or builds the adapter through
 * `showMatchCenters`. A non-null `adapter` therefore marks the data as loaded, while a failed load
 * leaves it null so the next `lazyLoad` call tries again.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.BuildConfig;
import com.v1.guess.R;
import com.sylevo.cp365.adapter.MatchCenterAdapter;
import com.sylevo.cp365.caibodata.MatchCenter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MatchCenterFragment extends LazyLoadFragment {
    /**
     * Null until the first successful load; `lazyLoad` checks it to decide whether a request is
     * still needed.
     */
    MatchCenterAdapter adapter;

    private void showMatchCenters(List<MatchCenter> matchCenters){
        // The task can finish after the hosting activity is gone or closing, so nothing is touched
        // in that case and the loading indicator is left as is.
        if(getActivity() != null && !getActivity().isFinishing() ){
            adapter = new MatchCenterAdapter(getActivity(),matchCenters);

            // Three columns per row, so for example seven entries fill two full rows and one entry
            // on a third row.
            GridLayoutManager manager = new GridLayoutManager(getActivity(),3);

            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            hideLoading();
        }
    }

    class LoadMatchCentersTask extends AsyncTask<Void, Void, List<MatchCenter>> {

        @Override
        protected List<MatchCenter> doInBackground(Void... params) {
            HttpURLConnection connection = null;
            List<MatchCenter> matchCenters = new ArrayList<>();
            try {
                // The address is `BuildConfig.SERVER_URL` followed by a fixed relative path, so
                // `SERVER_URL` must end with a slash.
                URL url = new URL(BuildConfig.SERVER_URL + "appinfo/h/appsstjwh.xml");
                connection = (HttpURLConnection) url.openConnection();
                // Connect timeout of 5000 ms, i.e. five seconds.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream is = connection.getInputStream();
                // Any non-200 status yields null, which `showResult` treats as a failed load.
                if(connection.getResponseCode() != 200){
                    return null;
                }
                if(connection.getResponseCode() == 200){
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = builder.parse(is);
                    Element element = doc.getDocumentElement();
                    // `getElementsByTagName` matches `item` elements at any depth under the root,
                    // in document order.
                    NodeList nodeList = element.getElementsByTagName("item");
                    for(int i = 0; i < nodeList.getLength(); i++){
                            MatchCenter matchCenter = new MatchCenter();
                            NodeList itemNodes = nodeList.item(i).getChildNodes();

                            // Child nodes include whitespace text nodes named `#text`; they match
                            // no branch and are skipped.
                            for (int j = 0; j < itemNodes.getLength(); j++) {
                                Node node = itemNodes.item(j);
                                String nodeName = node.getNodeName();
                                if (nodeName.equals("ID")) {
                                    // An empty element has no first child, so the resulting
                                    // exception falls into the catch below and the whole load
                                    // returns null rather than a partial list.
                                    matchCenter.setId(node.getFirstChild().getNodeValue());
                                } else if (nodeName.equals("Title")) {
                                    matchCenter.setName(node.getFirstChild().getNodeValue());
                                } else if (nodeName.equals("Photo")) {
                                    matchCenter.setUrl(node.getFirstChild().getNodeValue());
                                } else if (nodeName.equals("Lei")) {
                                    matchCenter.setLei(node.getFirstChild().getNodeValue());
                                }
                        }
                        // An item is added even if none of its children matched, leaving that
                        // entry with unset fields.
                        matchCenters.add(matchCenter);
                        Log.i("WQQ", matchCenter.toString());
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }finally {
                // Runs on every exit path, including the early null returns, so the connection is
                // released each time.
                if(connection != null){
                    connection.disconnect();
                }
            }
            return matchCenters;
        }

        @Override
        protected void onPostExecute(List<MatchCenter> matchCenters) {
           showResult(matchCenters);
        }

        protected void showResult(List<MatchCenter> matchCenters){
            // Null means failure: the spinner is hidden and `adapter` stays null, so a later
            // `lazyLoad` will retry.
            if(matchCenters == null){
                hideLoading();
                return;
            }
            showMatchCenters(matchCenters);
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips loading while hidden or once an adapter exists, so a list is fetched at most once
        // per fragment instance after success.
        if(!isVisibleToUser || adapter != null){
            return;
        }
        LoadMatchCentersTask task = new LoadMatchCentersTask();
        task.execute();
        // The task's result is always delivered later on the main thread, so this spinner is shown
        // before `showResult` can hide it.
        showLoading("请稍候");
    }

    public static MatchCenterFragment newInstance() {
        
        Bundle args = new Bundle();

        MatchCenterFragment fragment = new MatchCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; `mRecyclerView` is expected to be set up by the base class before
        // `showMatchCenters` uses it.
        return inflater.inflate(R.layout.fragment_matchcenter,container,false);
    }
}
