/*
 * Hands out LiveData lists of stickers, comic categories, sticker categories and sticker
 * sub-banners, each created once by a CartoonEditorRepository and cached in a field, so repeated
 * calls return the same LiveData. Sticker and sub-category lookups are also keyed by an int ref
 * code. A new code drops the cached LiveData and fetches again, while the same code reuses it even
 * if the string argument differs.
 */
package com.telrania.cartoonfx.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrania.cartoonfx.pojos.ComicCategoryMainPojo;
import com.telrania.cartoonfx.pojos.StickerCategoryPojo;
import com.telrania.cartoonfx.pojos.StickersPojo;
import com.telrania.cartoonfx.pojos.SubBannerPojo;
import com.telrania.cartoonfx.utils.CartoonEditorRepository;

import java.util.List;

public class CartoonEditorViewModel extends ViewModel {



    private MutableLiveData<List<ComicCategoryMainPojo>> comicCategoryListData;
    private MutableLiveData<List<StickersPojo>> listMutableLiveDataSStickers;
    private MutableLiveData<List<StickerCategoryPojo>> listStickerCategory;
    private MutableLiveData<List<SubBannerPojo>> listStickerSubData;
    private CartoonEditorRepository cartoonEditorRepository;
    /**
     * Last ref code seen by fetchStickerData; it starts at 0, so a first call with code 0 still
     * fetches because the cache field is null.
     */
    int refCode=0;
    int subStickerRefCode=0;

    public CartoonEditorViewModel() {
        this.cartoonEditorRepository=new CartoonEditorRepository();
    }


    public LiveData<List<StickersPojo>>fetchStickerData(String category_ref,int refCodeValue){

        // Example: ("a",3) fetches "a"; then ("b",3) returns the "a" LiveData; then ("b",4) clears
        // the cache and fetches "b".
        if(refCode!=refCodeValue)
        {
            listMutableLiveDataSStickers=null;
            this.refCode=refCodeValue;
        }


        if(listMutableLiveDataSStickers == null) {
            listMutableLiveDataSStickers = cartoonEditorRepository.fetchStickers(category_ref);
        }
        return listMutableLiveDataSStickers;
    }



    /**
     * Only the first call's category_ref reaches the repository; later calls return the cached
     * LiveData whatever they pass.
     */
    public LiveData<List<ComicCategoryMainPojo>> fetchComicCategory(String category_ref) {

        if(comicCategoryListData == null) {
         comicCategoryListData = cartoonEditorRepository.fetchComicCategory(category_ref);
        }
        return comicCategoryListData;
    }


    public LiveData<List<StickerCategoryPojo>> fetchStickerCategory(String category_ref) {
        if(listStickerCategory == null) {
            listStickerCategory = cartoonEditorRepository.fetchStickerCategory(category_ref);
        }
        return listStickerCategory;
    }



    public LiveData<List<SubBannerPojo>> fetchStickerSubCategory(String sub_cat_ref,int refCodeValue) {

        // Works like fetchStickerData but keeps its own ref code, so the sticker and sub-category
        // caches reset independently.
        if(subStickerRefCode!=refCodeValue)
        {
            listStickerSubData=null;
            this.subStickerRefCode=refCodeValue;
        }

        if(listStickerSubData == null) {
            listStickerSubData = cartoonEditorRepository.fetchStickerSubData(sub_cat_ref);
        }
        return listStickerSubData;
    }
}
