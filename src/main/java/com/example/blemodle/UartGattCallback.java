/*
 * Receives GATT events for a UART-style BLE link and mirrors them into the shared UartService. It
 * records connection state, starts service discovery on connect, and captures characteristics once
 * services are found. It then enables notifications on the first characteristic and broadcasts an
 * intent for each step. Incoming notifications and successful reads are rebroadcast as
 * data-available intents. The characteristic fields are only set by onServicesDiscovered, so the
 * checks in onCharacteristicChanged can only match after it has run.
 */
package com.example.blemodle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.example.util.LogUtil;

import java.util.List;

class UartGattCallback extends BluetoothGattCallback {
    final UartService service;

	UartGattCallback( final UartService service ) {
		super();
		this.service = service;
	}

	@Override
	public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic ) {
		// Every notification is broadcast first; the checks below compare by reference against the
		// characteristics stored during discovery.
		service.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);

		if(characteristic==service.fourthCharacteristic){
			LogUtil.v("the value of power", "the value of power");
		}

		if(characteristic==service.firstCharacteristic){
			LogUtil.v("has_return", "has_return");
			// A new BleDataHandler replaces service.listener on each notification from the first
			// characteristic, built from the characteristic as it is at that moment.
			service.listener=new BleDataHandler(characteristic, service.context);
		}
	}

	@Override
	public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status ) {
		if ( status == BluetoothGatt.GATT_SUCCESS ) {
			service.broadcastUpdate("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status ) {
		super.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState ) {
		final String intentAction;
		if ( newState == BluetoothProfile.STATE_CONNECTED ) {
			service.connectionStatus = BluetoothProfile.STATE_CONNECTED;
			intentAction = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
			service.broadcastAction(intentAction);
			LogUtil.v("connect_succeed", "11connect_succeed");
			LogUtil.i(UartService.tag, "Connected to GATT server.");
			// Discovery is started through service.bluetoothGatt rather than the gatt argument, so
			// that field must already hold the active connection; the call's boolean result is
			// only logged.
			LogUtil.i(UartService.tag, "Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());

		} else if ( newState == BluetoothProfile.STATE_DISCONNECTED ) {
			intentAction = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
			service.connectionStatus = BluetoothProfile.STATE_DISCONNECTED;
			LogUtil.i(UartService.tag, "Disconnected from GATT server.");
			service.broadcastAction(intentAction);
		}
	}

	@Override
	public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status ) {
		super.onDescriptorRead(gatt, descriptor, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
	}

	//当远程设备上的服务被发现的时候调用
	@Override
	public void onServicesDiscovered(final BluetoothGatt gatt, final int status ) {
		LogUtil.d("BluetoothGatt-status","status--" + status );
		if ( status == BluetoothGatt.GATT_SUCCESS ) {
			List<BluetoothGattService> bluetoothGattServices=gatt.getServices();
			//找到服务，并且找到目标Characteristic
			for(BluetoothGattService service:bluetoothGattServices){
				LogUtil.v("service-uuid","service-uuid---"+service.getUuid());

				if(service.getUuid().equals(UartService.uartServiceUuid)){
					// getCharacteristic gives null when the UUID is absent; fields are only
					// assigned when their service is present, so otherwise they keep whatever an
					// earlier discovery left.
					this.service.firstCharacteristic =service.getCharacteristic(UartService.firstCharacteristicUuid);
					this.service.secondCharacteristic =service.getCharacteristic(UartService.secondCharacteristicUuid);
					this.service.thirdCharacteristic =service.getCharacteristic(UartService.thirdCharacteristicUuid);
					continue;
				}
				if (service.getUuid().equals(UartService.powerServiceUuid)){
					LogUtil.v("power","power");
					this.service.fourthCharacteristic =service.getCharacteristic(UartService.fourthCharacteristicUuid);
				}

			}
			LogUtil.v("mRXCharacteristic-status", "mRXCharacteristic--"+(this.service.firstCharacteristic!=null));
			if ( this.service.firstCharacteristic!=null ) {

				LogUtil.d(UartService.tag,"----(mRXCharacteristic != null-------");
				//启用notification 功能
				gatt.setCharacteristicNotification(this.service.firstCharacteristic, true);
				final BluetoothGattDescriptor descriptor = this.service.firstCharacteristic.getDescriptor(UartService.clientConfigDescriptorUuid);
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(descriptor);
				// The device address is broadcast only when the first characteristic was found.
				this.service.broadcastDeviceId("net.ting.sliding.make_sure_sendCMD",this.service.bluetoothGatt.getDevice().getAddress());
				LogUtil.v("this is mRXCharacteristic != null","*********make_sure_sendCMD ");

			}


			LogUtil.d("tag","00000000000000000");
			LogUtil.e(UartService.tag,"mBluetoothGatt = " + this.service.bluetoothGatt.getDevice());
			// Sent on every successful discovery, whether or not the characteristics were found.
			this.service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");

		} else {
			// A failed discovery is reported the same way as a disconnection.
			this.service.connectionStatus = BluetoothProfile.STATE_DISCONNECTED;
			LogUtil.i(UartService.tag, "Disconnected from GATT server.");
			this.service.broadcastAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
			LogUtil.e(UartService.tag,"onServicesDiscovered received: " + status);
		}
	}

	

}
