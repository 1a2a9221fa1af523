package com.google.android.gms.games.internal.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications_2;
import com.google.android.gms.games.internal.GamesClientImpl;

/**
 * Loads rather than changes, so the result type is GameMuteStatusLoadResult.
 */
class NotificationsImpl$3
  extends Games.BaseGamesApiMethodImpl
{
  @Override
  protected void zza(Api.zzb apiClient)
    throws RemoteException
  {
    // The cast assumes the client is a GamesClientImpl; any other Api.zzb throws
    // ClassCastException.
    zza((GamesClientImpl) apiClient);
  }
  
  protected void zza(GamesClientImpl impl)
    throws RemoteException
  {
    impl.zzn(this, null);
  }
  
  /**
   * The result carries only the status, with no other loaded data.
   */
  public Notifications_2.GameMuteStatusLoadResult zzat(final Status status)
  {
    return new Notifications_2.GameMuteStatusLoadResult()
    {
      @Override
      public Status getStatus()
      {
        return status;
      }
    };
  }
  
  @Override
  public Result zzc(Status status)
  {
    return zzat(status);
  }
  
  protected NotificationsImpl$3()
  {
    super(null);
  }
}
