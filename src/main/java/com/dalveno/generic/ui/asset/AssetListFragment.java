/*
 * Loads the asset list for one customer and shows it in a vertical RecyclerView. The API call
 * reports back through onResult, which stores the list in the view model; the view model's
 * LiveData, observed with the view lifecycle, pushes each new list into the adapter. The customer
 * id comes from the fragment arguments. The fetch runs only on the first view creation, so a
 * recreated view shows the list the view model already holds.
 */
package com.dalveno.generic.ui.asset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assetlist.AssetListAdapter;
import assetlist.AssetListViewModel;

import com.dalveno.generic.dto.AssetListDTO;
import com.dalveno.redmin.R;

import java.util.List;
import java.util.Objects;

import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import api.AssetListApi;

import util.StringUtils;

import databinding.FragmentAssetListBinding;

public class AssetListFragment extends Fragment implements ResultListener {
  private FragmentAssetListBinding binding;
  private AssetListViewModel viewModel;
  private Context context;
  /**
   * Stays null when the fragment has no arguments; getLong gives 0 when the key is missing.
   */
  private Long customerId;
  private AssetListAdapter adapter;
  /**
   * Kept on the fragment, not the view, so it stays true when the view is destroyed and created
   * again.
   */
  private boolean dataLoaded;

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      customerId = args.getLong("CUSTOMER_ID_KEY");
    }
  }

  private void fetchAssets() {
    new AssetListApi(context, this).getAssetList(customerId);
  }

  private void setupRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(RecyclerView.VERTICAL);
    binding.recyclerView.setLayoutManager(manager);
    adapter = new AssetListAdapter(context);
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setAdapter(adapter);
  }

  private void observeAssets() {
    LiveData<List<AssetListDTO>> assetList = viewModel.getAssetList();
    observeAssetList(assetList);
  }

  private void observeAssetList(LiveData<List<AssetListDTO>> liveData) {
    // Bound to the view lifecycle, so updates stop when the view is destroyed and a fresh observer
    // is added for the next view.
    liveData.observe(getViewLifecycleOwner(), this::updateList);
  }

  private void updateList(List<AssetListDTO> assetListDTOList) {
    // A null list leaves the items already shown untouched.
    if (adapter != null && assetListDTOList != null) {
      adapter.setItems(assetListDTOList);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    binding = FragmentAssetListBinding.inflate(inflater);
    if (getActivity() != null) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      // Throws NullPointerException when the host activity has no support action bar.
      Objects.requireNonNull(actionBar).setHomeAsUpIndicator(R.drawable.ic_back_black);
    }
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewModel = new ViewModelProvider(this).get(AssetListViewModel.class);
    readArguments();
    observeAssets();
    setupRecyclerView();
    // Example: after coming back from the back stack, onViewCreated runs again with dataLoaded
    // true, so no new request is sent and the list comes from the view model.
    if (!dataLoaded) {
      fetchAssets();
    }
    dataLoaded = true;
  }

  @Override
  public void onResult(ResultEvent event) {
    if (event == null) {
      return;
    }
    // Events with any other tag are ignored.
    if (StringUtils.isEqual(event.getTag(), AssetListApi.ASSET_LIST)) {
      try {
        // An EmptyResult is sent into the catch, so the view model's list stays unchanged and only
        // a stack trace is printed; a result that is not a List fails the cast and ends there too.
        if (event.getResult() instanceof EmptyResult) {
          throw new Exception();
        } else {
          List<AssetListDTO> assetListDTOs = (List<AssetListDTO>) event.getResult();
          viewModel.setAssetList(assetListDTOs);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
