/*
 * Binds a chat message that carries a user info card into a card view. bindData reads the
 * UserInfoCardBean from the message and fills both verification status views. It shows up to two
 * attributes, drawn at random from age, work, height and area through infoIndexes and
 * pickRandomInfo, and builds a horizontal strip of PhotoViewHolder rows. It also toggles the
 * matching-rate and recommendation rows, and sends clicks on the info area to the message click
 * listener when the message has link data. Holders are reused, so each bind resets the attribute
 * list and the click listener.
 */
package com.mm.michat.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.model.UserInfoCardBean;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.home.ui.widget.UserVerifyStatusView;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ChatMessageAdapter;
import unnamed.BaseViewHolder2;
import unnamed.MessageInfo;
import unnamed.RecyclerAdapter;
import com.mm.michat.chat.entity.ChatMessage;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.BaseChatViewHolder;
import unnamed.StringUtils2;

public class UserinfoCardViewHolder<MESSAGE extends ChatMessage> extends BaseChatViewHolder<MESSAGE> implements ChatMessageAdapter.OnInfoUpdateListener {

    public String className = UserinfoCardViewHolder.class.getSimpleName();

    public ConstraintLayout verifyLayout;
    public UserVerifyStatusView realNameStatusView,realPersonStatusView;
    public LinearLayoutCompat infoLayout;
    public AppCompatTextView infoOneText;
    public AppCompatTextView infoTwoText;
    public LinearLayoutCompat photoLayout;
    public EasyRecyclerView photoRecyclerView;
    public RecyclerAdapter<PhotoModel> photoAdapter;
    /**
     * Set once the spacing decoration has been added, so rebinding this holder does not stack
     * another 6dp gap.
     */
    private boolean photoDecorationAdded;
    public AppCompatTextView matchingRateText;
    public LinearLayoutCompat matchingRateLayout;
    public AppCompatTextView recommendText;
    public LinearLayoutCompat recommendLayout;

    public UserInfoCardBean userInfo;

    /**
     * Copied from the card in bindData and read by pickRandomInfo, so they must be set before it
     * is called.
     */
    public String age,work,height,area;
    /**
     * Codes of the non-empty attributes still available: 1 is age, 2 work, 3 height and 4 area.
     * pickRandomInfo removes each code it uses.
     */
    public List<Integer> infoIndexes = new ArrayList<>();

    public UserinfoCardViewHolder(View itemView, boolean isLeft) {
        super(itemView);

        verifyLayout = itemView.findViewById(R.id.cl_verify);
        realNameStatusView = itemView.findViewById(R.id.tv_userrealnamestatus);
        realPersonStatusView = itemView.findViewById(R.id.tv_userrealpersonstatus);
        infoLayout = itemView.findViewById(R.id.ll_info);
        infoOneText = itemView.findViewById(R.id.tv_infoone);
        infoTwoText = itemView.findViewById(R.id.tv_infotwo);
        photoLayout = itemView.findViewById(R.id.ll_photo);
        photoRecyclerView = itemView.findViewById(R.id.rv_photo);
        matchingRateText = itemView.findViewById(R.id.tv_matchingrate);
        matchingRateLayout = itemView.findViewById(R.id.ll_matchingrate);
        recommendText = itemView.findViewById(R.id.tv_recommend);
        recommendLayout = itemView.findViewById(R.id.ll_recommend);
    }

    /**
     * Draws one code at random and removes it, so a second call never repeats the first. With
     * codes [1, 3] and height "170", drawing 3 returns "170cm" and leaves [1], and the next call
     * returns the age followed by 岁. An empty list gives "".
     */
    private String pickRandomInfo(List<Integer> infoIndexes){
        if(infoIndexes.size() < 1){
            return "";
        }
        Random random = new Random();
        int randomIndex = random.nextInt(infoIndexes.size());
        int infoIndex = infoIndexes.get(randomIndex);
        infoIndexes.remove(randomIndex);
        String info = "";
        switch (infoIndex){
            case 1:
                info = age+"岁";
                break;
            case 2:
                info = work;
                break;
            case 3:
                info = height+"cm";
                break;
            case 4:
                info = area;
                break;
        }
        return info;
    }

    @Override
    public void bindData(final MESSAGE message) {
       try{
           // A null card returns before any view is touched.
           userInfo = message.getUserInfoCard();
           if(userInfo == null){
               return;
           }

           realNameStatusView.setVerifyInfo(userInfo.getVerifyIcon(),userInfo.getVerifyName(),userInfo.getVerifyColor());
           realPersonStatusView.setVerifyInfo(userInfo.getRealpersonIcon(),userInfo.getRealpersonName(),userInfo.getRealpersonColor());

           age = userInfo.getAge();
           work = userInfo.getWork();
           height = userInfo.getHeight();
           area = userInfo.getArea();
           // drop indexes left over from a previous bind of this recycled holder
           infoIndexes.clear();
           if(!TextUtils.isEmpty(age)){
               infoIndexes.add(1);
           }
           if(!TextUtils.isEmpty(work)){
               infoIndexes.add(2);
           }
           if(!TextUtils.isEmpty(height)){
               infoIndexes.add(3);
           }
           if(!TextUtils.isEmpty(area)){
               infoIndexes.add(4);
           }
           // On each bind, up to two attributes are chosen at random; a text view with nothing to
           // show is hidden.
           String one = pickRandomInfo(infoIndexes);
           if(!TextUtils.isEmpty(one)){
               infoOneText.setText(one);
               infoOneText.setVisibility(View.VISIBLE);
           }else{
               infoOneText.setVisibility(View.GONE);
           }
           String two = pickRandomInfo(infoIndexes);
           if(!TextUtils.isEmpty(two)){
               infoTwoText.setText(two);
               infoTwoText.setVisibility(View.VISIBLE);
           }else{
               infoTwoText.setVisibility(View.GONE);
           }

           // A non-null list shows the strip even when it is empty. A new layout manager and
           // adapter are built on every bind.
           if(userInfo.getPhotosList() != null){
               // Reports no horizontal scrolling, so the photo strip cannot be swiped sideways.
               photoRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(photoRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                   @Override
                   public boolean canScrollHorizontally() {
                       return false;
                   }
               });
               if(!photoDecorationAdded){
                   photoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(photoRecyclerView.getContext(), 6)));
                   photoDecorationAdded = true;
               }
               photoAdapter = new RecyclerAdapter<PhotoModel>(photoRecyclerView.getContext()) {
                   @Override
                   public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                       return new PhotoViewHolder(parent);
                   }
               };
               photoAdapter.addAll(userInfo.getPhotosList());
               photoRecyclerView.setHorizontalScrollBarEnabled(false);
               photoRecyclerView.setAdapter(photoAdapter);
               photoLayout.setVisibility(View.VISIBLE);
           }else{
               photoLayout.setVisibility(View.GONE);
           }

           if(!TextUtils.isEmpty(userInfo.getMatchingRate())){
               matchingRateText.setText(userInfo.getMatchingRate());
               matchingRateLayout.setVisibility(View.VISIBLE);
           }else{
               matchingRateLayout.setVisibility(View.GONE);
           }
           if(!TextUtils.isEmpty(userInfo.getRecommendTips())){
               recommendText.setText(userInfo.getRecommendTips());
               recommendLayout.setVisibility(View.VISIBLE);
           }else{
               recommendLayout.setVisibility(View.GONE);
           }

           // Clicks are wired only for messages with link data. Otherwise the listener is cleared,
           // so a recycled holder does not keep a click for an earlier message.
           if(!TextUtils.isEmpty(message.getLinkData())){
               infoLayout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The listener is read when the click happens, so whichever listener is
                       // current at that time receives the bound message.
                       ChatMessageAdapter.OnMessageClickListener<MESSAGE> clickListener = onMessageClickListener;
                       if(clickListener != null){
                           clickListener.onMessageClick(message);
                       }
                   }
               });
           }else{
               infoLayout.setOnClickListener(null);
           }

       } catch (Exception e){
           // Any failure is printed and the remaining steps are skipped, leaving the views only
           // partly updated.
           e.printStackTrace();
       }
    }

    //photo
    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        /**
         * Filled by the field initializer through $, and also annotated for ButterKnife binding.
         */
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = $(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_imcardinfopho);
        }

        @Override
        public void setData(PhotoModel data) {
            // An empty URL leaves the image view as it is. Photos bypass Glide's memory cache and
            // keep only the source data on disk.
            if(!StringUtils2.isEmpty(data.url)){
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
        }
    }

    /**
     * Info updates cause no change to this holder.
     */
    @Override
    public void onInfoUpdated(MessageInfo msgInfo) {

    }
}
