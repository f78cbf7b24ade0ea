/*
 * Reads the signing certificates of an installed package and returns a lowercase hex digest of one
 * of them, using the algorithm name passed in.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil
{
    public static final String ALGORITHM_SHA1 = "SHA1";

    public static final String ALGORITHM_MD5 = "MD5";

    public static final String ALGORITHM_SHA256 = "SHA256";

    public static String getSignatureHash(Context context, String packagename,
            String hash_type)
    {
        // The loop breaks on its first pass, so only the first signature is hashed. An algorithm
        // other than the three constants, or an empty array, leaves the result null.
        String md5 = null;
        Signature[] signatures = getSignatures(context, packagename);
        if (signatures == null)
        {
            return null;
        }
        for (Signature signature : signatures)
        {
            if (ALGORITHM_SHA1.equals(hash_type)
                    || ALGORITHM_MD5.equals(hash_type)
                    || ALGORITHM_SHA256.equals(hash_type))
            {
                md5 = computeDigest(signature, hash_type);
                break;
            }
        }
        return md5;
    }

    public static Signature[] getSignatures(Context context, String packagename)
    {
        PackageInfo packageinfo = null;
        try
        {
            packageinfo = context.getPackageManager().getPackageInfo(
                    packagename, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // An unknown package name is printed and reported as null.
        if (packageinfo == null)
        {
            return null;
        }
        return packageinfo.signatures;
    }

    public static String computeDigest(Signature signature, String algorithm)
    {
        MessageDigest md;
        String text = "error!";
        byte[] cert = signature.toByteArray();
        try
        {
            md = MessageDigest.getInstance(algorithm);
            if (md != null)
            {
                byte[] publicKey = md.digest(cert);
                StringBuilder hexString = new StringBuilder();
                for (byte aPublicKey : publicKey)
                {
                    // Adding 0x100 to the unsigned byte always yields three hex digits, and
                    // substring(1, 3) keeps the last two, which preserves a leading zero. For
                    // example, 0x0A gives "10a" and then "0a", while -1 masks to 255, giving "1ff"
                    // and then "ff".
                    String appendString = Integer
                            .toHexString(0x0100 + (aPublicKey & 0x00FF))
                            .substring(1, 3);
                    hexString.append(appendString);
                }
                return hexString.toString();
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // When the runtime does not support the algorithm, the literal "error!" is returned
        // instead of null.
        return text;
    }
}
