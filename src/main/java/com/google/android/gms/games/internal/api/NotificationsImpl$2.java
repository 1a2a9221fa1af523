package com.google.android.gms.games.internal.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications_2;
import com.google.android.gms.games.internal.GamesClientImpl;

/**
 * Differs from NotificationsImpl$1 only in the flag passed to zze, false here. Both produce
 * GameMuteStatusChangeResult.
 */
class NotificationsImpl$2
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
    impl.zze(this, null, false);
  }
  
  /**
   * The result carries only the status.
   */
  public Notifications_2.GameMuteStatusChangeResult zzas(final Status status)
  {
    return new Notifications_2.GameMuteStatusChangeResult()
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
    return zzas(status);
  }
  
  protected NotificationsImpl$2()
  {
    super(null);
  }
}
